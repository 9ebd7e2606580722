#!/usr/bin/env python3
"""After a merge: build, and add every file that fails to compile to tools/excluded.txt, until the build
passes. Run from the project root. Files that wait on other files end up listed too; take them off again
once what they wait on compiles."""
import os, re, subprocess
root = os.getcwd()
names = {'target/src-main': 'src/main/java', 'src/main/java': 'src/main/java', 'target/src-stubs': 'stubs'}
for step in range(40):
    r = subprocess.run(['mvn', '-q', '-o', 'compile'], capture_output=True, text=True)
    out = re.sub(r'\x1b\[[0-9;]*m', '', r.stdout + r.stderr)
    errs = '\n'.join(l for l in out.splitlines() if 'ERROR' in l or ': error:' in l)
    bad = sorted(set(names[a] + '/' + b for a, b in re.findall(
        r'(?:file://)?' + re.escape(root) + r'/(target/src-main|target/src-stubs|src/main/java)/(\S+?\.(?:kt|java))', errs)))
    print(step, 'ok' if r.returncode == 0 else f'{len(bad)} failing', flush=True)
    if r.returncode == 0 or not bad:
        if r.returncode:
            print(out[-3000:])
        break
    with open('tools/excluded.txt', 'a') as f:
        f.write(''.join(b + '\n' for b in bad))
