#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java and stubs/, less the files listed in tools/excluded.txt, to
   target/src-main and target/src-stubs (the source roots both compilers read).
2. Unpacks each AAR of target/aars.txt: its classes.jar and libs/*.jar go into target/classes; the
   test-only AARs (in target/aars-test.txt, not in aars.txt) go into target/test-classes.
3. Patches the AAR resources that only aapt2 reads, builds a small "android" package with the
   API 31+ framework ids that framework-res.apk lacks, and runs Debian's aapt over the app's and the
   libraries' resources: R sources for the app and every library package, and target/app.ap_.
4. Compiles the R sources into target/classes.
Usage: prepare.py FRAMEWORK_RES_APK ANDROID_ALL_JAR
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK, ANDROID_ALL = sys.argv[1], sys.argv[2]
T = "target"
CLASSES = os.path.join(T, "classes")
APP_PACKAGE = "polaris.downloader"


def sync_sources():
    excluded = set()
    if os.path.exists("tools/excluded.txt"):
        for line in open("tools/excluded.txt"):
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    # scratch/ (ignored by git) holds a developer's throwaway classes for trying a compile.
    for dst, roots in ((os.path.join(T, "src-main"), ("src/main/java", "scratch")),
                       (os.path.join(T, "src-stubs"), ("stubs",))):
        wanted = set()
        for src in roots:
            for base, _, files in os.walk(src):
                for f in files:
                    path = os.path.join(base, f)
                    rel = os.path.relpath(path, src)
                    if path in excluded or re.search(r"\.\d+\.(java|kt)$", f):
                        continue
                    wanted.add(rel)
                    out = os.path.join(dst, rel)
                    if not os.path.exists(out) or os.path.getmtime(out) != os.path.getmtime(path):
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        shutil.copy2(path, out)
        for base, _, files in os.walk(dst):
            for f in files:
                rel = os.path.relpath(os.path.join(base, f), dst)
                if rel not in wanted:
                    os.remove(os.path.join(base, f))

def unpack_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as z:
        for name in z.namelist():
            if name.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", name):
                continue
            z.extract(name, dest)


def unpack_aars():
    aars = [a for a in open(os.path.join(T, "aars.txt")).read().strip().split(os.pathsep) if a]
    stamp = os.path.join(T, "aar", ".stamp")
    key = hashlib.sha1("\n".join(aars).encode()).hexdigest()
    fresh = not (os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(CLASSES))
    dirs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, "aar", name)
        dirs.append(d)
        if fresh:
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            libs = os.path.join(d, "libs")
            jars = [os.path.join(d, "classes.jar")] + (
                [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
                if os.path.isdir(libs) else [])
            for jar in jars:
                if os.path.exists(jar):
                    unpack_jar(jar, CLASSES)
    if fresh:
        res_dirs = [os.path.join(d, "res") for d in dirs]
        macros = collect_macros(res_dirs)
        for res in res_dirs:
            patch_resources(res, macros)
    if fresh:
        open(stamp, "w").write(key)
        test_only = [a for a in open(os.path.join(T, "aars-test.txt")).read().strip().split(os.pathsep)
                     if a and a not in aars]
        for aar in test_only:
            with zipfile.ZipFile(aar) as z:
                if "classes.jar" in z.namelist():
                    jar = os.path.join(T, "aar", os.path.basename(aar)[:-4] + "-classes.jar")
                    with open(jar, "wb") as f:
                        f.write(z.read("classes.jar"))
                    unpack_jar(jar, os.path.join(T, "test-classes"))
    return dirs


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')


def patch_resources(res, macros):
    if not os.path.isdir(res):
        return
    for base, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(base, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if os.path.basename(base).startswith("values"):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
                new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
                new = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
                new = MACRO.sub("", new)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            new = re.sub(r'[?@]macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for base, _, files in os.walk(res):
            if os.path.basename(base).startswith("values"):
                for f in files:
                    if f.endswith(".xml"):
                        macros.update(MACRO.findall(open(os.path.join(base, f), encoding="utf-8").read()))
    return macros


def extra_framework_package():
    """lStar and the API 31 system colours, which framework-res.apk (API 29) lacks."""
    out = os.path.join(T, "android-extra.apk")
    if os.path.exists(out):
        return out
    d = os.path.join(T, "android-extra")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    javap = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL, "android.R$color"],
                           capture_output=True, text=True, check=True).stdout
    colors = re.findall(r"int (system_(?:accent|neutral)\d_\d+) = (-?\d+);", javap)
    public = ['<public type="attr" name="lStar" id="0x01010647"/>']
    values = ['<attr name="lStar" format="float"/>']
    for name, num in colors:
        public.append(f'<public type="color" name="{name}" id="0x{int(num) & 0xffffffff:08x}"/>')
        values.append(f'<color name="{name}">#ff888888</color>')
    open(os.path.join(d, "res", "values", "values.xml"), "w").write(
        "<resources>\n" + "\n".join(values) + "\n</resources>\n")
    open(os.path.join(d, "res", "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(public) + "\n</resources>\n")
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                    "-S", os.path.join(d, "res"), "-I", FRAMEWORK, "-F", out], check=True,
                   stdout=subprocess.DEVNULL)
    return out


def aapt(aar_dirs):
    res_dirs = [os.path.join(d, "res") for d in aar_dirs if os.path.isdir(os.path.join(d, "res"))]
    packages = []
    for d in aar_dirs:
        rtxt = os.path.join(d, "R.txt")
        man = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if m and m.group(1) not in packages and m.group(1) != APP_PACKAGE:
                packages.append(m.group(1))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--custom-package", APP_PACKAGE,
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-I", FRAMEWORK, "-I", extra_framework_package(), "-J", gen,
            "--extra-packages", ":".join(packages), "-F", os.path.join(T, "app.ap_")]
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r"ResourceType W|warning|^\s*$|android-extra|Including resources from package", re.I)
    for line in (p.stdout + p.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if p.returncode:
        sys.exit("aapt failed")
    return gen


def compile_r(gen):
    sources = sorted(os.path.join(b, f) for b, _, fs in os.walk(gen) for f in fs if f.endswith(".java"))
    h = hashlib.sha1()
    for s in sources:
        h.update(open(s, "rb").read())
    stamp = os.path.join(T, "r.stamp")
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest():
        return
    listing = os.path.join(T, "r-sources.txt")
    open(listing, "w").write("\n".join(sources))
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", CLASSES, "@" + listing], check=True)
    open(stamp, "w").write(h.hexdigest())


if __name__ == "__main__":
    os.makedirs(CLASSES, exist_ok=True)
    sync_sources()
    compile_r(aapt(unpack_aars()))
