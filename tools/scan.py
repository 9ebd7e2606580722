#!/usr/bin/env python3
"""Whole-program error scan, run from the project root after one `mvn -q -o compile` (for target/classes).
javac compiles ALL Java sources of src/main/java and stubs/ together (the exclusion list ignored), so an
error is a real gap, not an exclusion. References to Kotlin classes of the tree are not counted (javac can't
read .kt); Kotlin files are checked by kotlinc over all .kt files with all Java sources as declarations.
Prints errors per file (own errors only), worst first; with FILE args, prints those files' error lines.
Usage: python3 tools/scan.py [--kotlin] [path-substring ...]   (--kotlin adds a kotlinc pass over all .kt files, ~25 s)"""
import os, re, subprocess, sys, tempfile, collections
root = os.getcwd()
args = [a for a in sys.argv[1:] if not a.startswith('--')]
cp_file = os.path.join(root, 'target', 'cp.txt')
if not os.path.exists(cp_file):
    subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], cwd=root,
                   stdout=subprocess.DEVNULL)
cp = os.path.join(root, 'target', 'classes') + ':' + open(cp_file).read().strip()
srcs = []
for base in ('src/main/java', 'stubs'):
    for b, _, fs in os.walk(os.path.join(root, base)):
        for f in fs:
            if f.endswith('.java') and not re.search(r'\.\d+\.java$', f):
                srcs.append(os.path.join(b, f))
kt = [os.path.join(b, f) for b, _, fs in os.walk(os.path.join(root, 'src/main/java')) for f in fs if f.endswith('.kt')]
ktnames = set(os.path.basename(k)[:-3] for k in kt)
for k in kt:
    ktnames.update(re.findall(r'^\s*(?:(?:public|internal|private|open|abstract|sealed|data|final|enum|annotation|inner)\s+)*(?:class|object|interface)\s+(\w+)', open(k, errors='replace').read(), re.M))
per = collections.defaultdict(list)
if '--kotlin' in sys.argv:
    M = os.path.expanduser('~/.m2/repository')
    import glob
    jars = []
    for pat in ('org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar', 'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
                'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/*.jar', 'org/jetbrains/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar',
                'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
                'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar', 'org/jetbrains/annotations/13.0/*.jar'):
        jars += [j for j in glob.glob(os.path.join(M, pat)) if 'sources' not in j]
    ko = tempfile.mkdtemp()
    kr = subprocess.run(['java', '-cp', ':'.join(jars), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib',
                         '-jvm-target', '17', '-d', ko, '-cp', cp, os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs')],
                        capture_output=True, text=True)
    kt_errors = []
    for l in (kr.stdout + kr.stderr).splitlines():
        m = re.match(r'(\S+\.kt):(\d+):(\d+): error: (.*)', l)
        if m:
            kt_errors.append((os.path.relpath(os.path.join(root, m.group(1)), root), l))
    # With the Kotlin classes compiled, javac sees them too, and Kotlin references count as errors.
    if not kt_errors and os.listdir(ko):
        cp = ko + ':' + cp
        ktnames = set()
out = tempfile.mkdtemp()
lst = os.path.join(out, 'srcs.txt')
open(lst, 'w').write('\n'.join(srcs))
r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-d', out, '-cp', cp, '@' + lst],
                   capture_output=True, text=True)
lines = r.stdout.splitlines() + r.stderr.splitlines()
i = 0
while i < len(lines):
    m = re.match(r'(/\S+\.java):(\d+): error: (.*)', lines[i])
    if m:
        block = [lines[i]]
        j = i + 1
        while j < len(lines) and not re.match(r'/\S+\.java:\d+: error:', lines[j]) and not re.match(r'\d+ errors?$', lines[j]):
            block.append(lines[j]); j += 1
        text = '\n'.join(block)
        sym = re.search(r'symbol:\s+(?:class|variable|method)\s+(\w+)', text)
        loc = re.search(r'location:\s+(?:class|variable \w+ of type)\s+([\w.]+)', text)
        noise = (sym and sym.group(1) in ktnames) or \
                (loc and loc.group(1).split('.')[-1] in ktnames) or \
                ('package' in m.group(3) and 'does not exist' in m.group(3) and any(n in block[1] for n in ktnames if len(n) > 3 and re.search(r'\b' + n + r'\b', block[1])))
        if not noise:
            per[os.path.relpath(m.group(1), root)].append(text)
        i = j
    else:
        i += 1
if '--kotlin' in sys.argv:
    for f, l in kt_errors:
        per[f].append(l)
if args:
    for f, errs in sorted(per.items()):
        if any(a in f for a in args):
            print('\n'.join(errs)); print()
else:
    tot = 0
    for f, errs in sorted(per.items(), key=lambda x: -len(x[1])):
        print(f'{len(errs):5d}  {f}'); tot += len(errs)
    print(f'{tot} own errors in {len(per)} files ({len(srcs)} Java scanned; Kotlin ' + ('checked by kotlinc' if '--kotlin' in sys.argv else 'not checked: add --kotlin') + ')')
