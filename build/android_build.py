#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. unzips each aar of target/aar-files (and target/test-aar-files) into target/aars/<name>;
2. merges their classes.jar and libs/*.jar into target/classes (target/test-classes for the test aars),
   so that kotlinc, javac and surefire see them; classes the project's sources declare are left out;
3. copies each aar's res to res-aapt1, rewriting what Debian's aapt (API 29) cannot read;
4. compiles a small framework extension (package android) for the framework resources newer than
   framework-res.apk, with their real ids from android-all;
5. pins the ids of the R.java files checked into the sources (res public.xml);
6. runs aapt: resources apk for Robolectric, R.java for the app, the aar packages and the
   first-party packages the code imports an R from (none for a package with a checked-in R.java).

Configured by environment variables: BASEDIR TARGET MANIFEST RES ASSETS FRAMEWORK_RES AAPT OUT
ANDROID_ALL JAVA_HOME.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

E = os.environ
BASE, TARGET, OUT = E['BASEDIR'], E['TARGET'], E['OUT']
AAPT, FRAMEWORK = E.get('AAPT', 'aapt'), E['FRAMEWORK_RES']
SOURCE_ROOTS = [os.path.join(BASE, 'src/main/java'), os.path.join(BASE, 'stubs')]
AARS = os.path.join(TARGET, 'aars')
R_OUT = os.path.join(TARGET, 'generated-sources/android-r')
# first-party packages whose R the code imports; an R.java in the sources takes a package off this list
FIRST_PARTY_R = ['com.tormelin.frame', 'com.tp.adx', 'com.tormelin.share', 'com.tormelin.advertise.admob',
                 'com.ralmetix.android.lib', 'com.tormelin.imageviewlib', 'com.tormelin.max.advertise',
                 'com.tormelin.advertise']
NEW_DIR = re.compile(r'-v(3\d|[4-9]\d)\b')


def log(msg):
    print('[android] ' + msg, flush=True)


def sha1(path):
    h = hashlib.sha1()
    with open(path, 'rb') as f:
        for chunk in iter(lambda: f.read(1 << 20), b''):
            h.update(chunk)
    return h.hexdigest()


def declared_classes():
    """Binary-name prefixes (a/b/C) of the classes the project's sources declare, by file path."""
    names = set()
    for root in SOURCE_ROOTS:
        for d, _, files in os.walk(root):
            for f in files:
                if f.endswith('.java') or f.endswith('.kt'):
                    names.add(os.path.relpath(os.path.join(d, f[:f.rindex('.')]), root).replace(os.sep, '/'))
    return names


def unzip_aars(src_dir):
    aars = []
    if not os.path.isdir(src_dir):
        return aars
    for f in sorted(os.listdir(src_dir)):
        if not f.endswith('.aar'):
            continue
        name, path = f[:-4], os.path.join(src_dir, f)
        dest, digest = os.path.join(AARS, name), sha1(path)
        stamp = os.path.join(dest, '.stamp')
        if not (os.path.exists(stamp) and open(stamp).read() == digest):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(path) as z:
                z.extractall(dest)
            sanitize_res(dest)
            with open(stamp, 'w') as s:
                s.write(digest)
        aars.append((name, dest))
    return aars


def merge_classes(aars, classes_dir, tag):
    skip = declared_classes()
    key = hashlib.sha1(('\n'.join(sorted(skip)) + '\n'.join(
        open(os.path.join(d, '.stamp')).read() for _, d in aars)).encode()).hexdigest()
    marker = os.path.join(classes_dir, 'META-INF', 'aar-classes-' + tag)
    if os.path.exists(marker):
        lines = open(marker).read().split('\n')
        if lines[0] == key:
            return
        for p in lines[1:]:
            if p and os.path.exists(os.path.join(classes_dir, p)):
                os.remove(os.path.join(classes_dir, p))
    written = []
    for name, dest in aars:
        jars = [os.path.join(dest, 'classes.jar')]
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/') or entry.startswith('META-INF/versions/') \
                            or entry.endswith('module-info.class') or re.search(r'META-INF/.*\.(SF|RSA|DSA)$', entry):
                        continue
                    out = entry
                    if entry.endswith('.class') and (entry[:-6].split('$')[0] in skip):
                        continue
                    if entry.startswith('META-INF/') and entry.endswith('.kotlin_module'):
                        out = 'META-INF/' + name + '_' + os.path.basename(entry)
                    target = os.path.join(classes_dir, out)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as f:
                        f.write(z.read(entry))
                    written.append(out)
    os.makedirs(os.path.dirname(marker), exist_ok=True)
    with open(marker, 'w') as f:
        f.write('\n'.join([key] + written))
    log('merged %d aar classes into %s' % (len(written), classes_dir))


# ---------------------------------------------------------------- res for aapt1

def sanitize_res(dest):
    res = os.path.join(dest, 'res')
    out = os.path.join(dest, 'res-aapt1')
    if not os.path.isdir(res):
        return
    macros = {}
    for d in sorted(os.listdir(res)):
        if d.startswith('values') and not NEW_DIR.search(d):
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(res)):
        if NEW_DIR.search(d):
            continue
        os.makedirs(os.path.join(out, d), exist_ok=True)
        for f in os.listdir(os.path.join(res, d)):
            src, dst = os.path.join(res, d, f), os.path.join(out, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if d.startswith('values'):
                text = fix_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(dst, 'w', encoding='utf-8') as w:
                w.write(text)


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'\s*<overlayable[\s\S]*?</overlayable>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen and line.strip().endswith('/>'):
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith('android:'):
                    line = re.sub(r'\s+format="[^"]*"', '', line)
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', styleable, text)


# ---------------------------------------------------------------- framework extension

def framework_names():
    dump = subprocess.run([AAPT, 'dump', 'resources', FRAMEWORK], stdout=subprocess.PIPE,
                          stderr=subprocess.DEVNULL, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:(\w+/\w+):', dump))


ANDROID_REF = re.compile(r'(?:android:(\w+)="|<item name="android:(\w+)"|<attr name="android:(\w+)"'
                         r'|@android:(\w+)/(\w+)|\?android:(?:attr/)?(\w+))')


def framework_extension(res_dirs):
    used = set()
    for res in res_dirs:
        for d, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml'):
                    for m in ANDROID_REF.finditer(open(os.path.join(d, f), encoding='utf-8').read()):
                        attr = m.group(1) or m.group(2) or m.group(3) or m.group(6)
                        used.add('attr/' + attr if attr else m.group(4) + '/' + m.group(5))
    missing = sorted(used - framework_names())
    if not missing:
        return None
    ids = {}
    for t in sorted({m.split('/')[0] for m in missing}):
        out = subprocess.run([os.path.join(E['JAVA_HOME'], 'bin', 'javap'), '-constants', '-cp', E['ANDROID_ALL'],
                              'android.R$' + t], stdout=subprocess.PIPE, text=True).stdout
        for name, value in re.findall(r'int (\w+) = (-?\d+);', out):
            ids[t + '/' + name] = int(value)
    ext = os.path.join(OUT, 'framework-ext')
    shutil.rmtree(ext, ignore_errors=True)
    os.makedirs(os.path.join(ext, 'res', 'values'))
    values, public = [], []
    for m in missing:
        if m not in ids:
            continue
        t, name = m.split('/')
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, name, ids[m]))
        if t == 'attr':
            values.append('<attr name="%s" format="float|reference|color|dimension|integer|string|boolean"/>' % name)
        elif t == 'color':
            values.append('<color name="%s">#ff000000</color>' % name)
        elif t == 'dimen':
            values.append('<dimen name="%s">0dp</dimen>' % name)
        else:
            values.append('<item type="%s" name="%s">0</item>' % (t, name))
    log('framework extension: ' + ', '.join(m for m in missing if m in ids))
    with open(os.path.join(ext, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(values))
    with open(os.path.join(ext, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(public))
    with open(os.path.join(ext, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(OUT, 'framework-ext.apk')
    subprocess.run([AAPT, 'package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'), '-S',
                    os.path.join(ext, 'res'), '-I', FRAMEWORK, '-F', apk], check=True)
    return apk


# ---------------------------------------------------------------- pins and R

def checked_in_r():
    """package -> list of (type, name, id) of the R.java files in the sources."""
    found = {}
    for root in SOURCE_ROOTS:
        for d, _, files in os.walk(root):
            if 'R.java' in files:
                text = open(os.path.join(d, 'R.java'), encoding='utf-8').read()
                pkg = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
                entries, kind = [], None
                for line in text.split('\n'):
                    c = re.search(r'class (\w+)', line)
                    if c and c.group(1) != 'R':
                        kind = c.group(1).lower()
                    v = re.search(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
                    if kind and v:
                        entries.append((kind, v.group(1), int(v.group(2), 0)))
                found[pkg] = entries
    return found


def defined_resources(res_dirs):
    """(type, R name) -> XML name of what the res folders define."""
    defined = {}
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in os.listdir(res):
            kind = d.split('-')[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
                for m in re.finditer(r'@\+id/(\w+)', text):
                    defined[('id', m.group(1))] = m.group(1)
                if kind != 'values':
                    defined[(kind, f.split('.')[0])] = f.split('.')[0]
                    continue
                for m in re.finditer(r'<(string|color|dimen|bool|integer|style|plurals|attr|fraction|'
                                     r'string-array|integer-array|array|item)\b([^>]*)>', text):
                    name = re.search(r'\bname="([^"]+)"', m.group(2))
                    typ = re.search(r'\btype="([^"]+)"', m.group(2))
                    if not name or (m.group(1) == 'item' and not typ):
                        continue
                    t = typ.group(1) if typ else m.group(1)
                    t = 'array' if t.endswith('array') else t
                    defined[(t, name.group(1).replace('.', '_'))] = name.group(1)
    return defined


def write_pins(r_files, res_dirs):
    defined = defined_resources(res_dirs)
    pins, used = {}, set()
    for entries in r_files.values():
        for t, name, num in entries:
            if t == 'id':
                defined[(t, name)] = name
            if t in ('attr', 'styleable') or (t, name) not in defined or num in used or (t, name) in pins:
                continue
            pins[(t, name)] = num
            used.add(num)
    pinned = os.path.join(OUT, 'pinned-res', 'values')
    shutil.rmtree(os.path.dirname(pinned), ignore_errors=True)
    os.makedirs(pinned)
    with open(os.path.join(pinned, 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for (t, name), num in sorted(pins.items(), key=lambda p: p[1]):
            if t == 'id':  # ids made by @+id in layouts are not known yet when aapt reads public.xml
                f.write('  <item type="id" name="%s"/>\n' % name)
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (t, defined[(t, name)], num))
        f.write('</resources>\n')
    log('%d ids pinned' % len(pins))
    return os.path.dirname(pinned)


def aar_package(dest):
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    if not os.path.exists(manifest) or not os.path.exists(os.path.join(dest, 'R.txt')) \
            or os.path.getsize(os.path.join(dest, 'R.txt')) == 0:
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def run_aapt(aars, r_files):
    res_dirs = [E['RES']] + [os.path.join(d, 'res-aapt1') for _, d in aars
                             if os.path.isdir(os.path.join(d, 'res-aapt1'))]
    os.makedirs(OUT, exist_ok=True)
    pinned = write_pins(r_files, res_dirs)
    manifest_pkg = re.search(r'package="([^"]+)"', open(E['MANIFEST'], encoding='utf-8').read()).group(1)
    extra = [p for p in [aar_package(d) for _, d in aars] + FIRST_PARTY_R
             if p and p not in r_files and p != manifest_pkg]
    gen = os.path.join(OUT, 'r-raw')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    shutil.copyfile(E['MANIFEST'], os.path.join(OUT, 'AndroidManifest.xml'))
    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', E['MANIFEST'], '-J', gen, '-F', os.path.join(OUT, 'resources.ap_')]
    ext = framework_extension(res_dirs)
    if ext:
        cmd += ['-I', ext]
    cmd += ['-I', FRAMEWORK, '-S', pinned]
    for r in res_dirs:
        if os.path.isdir(r):
            cmd += ['-S', r]
    if os.path.isdir(E.get('ASSETS', '')):
        cmd += ['-A', E['ASSETS']]
    cmd += ['--extra-packages', ':'.join(sorted(set(extra)))]
    proc = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    noise = ('ResTable_typeSpec entry count inconsistent', 'is beyond type entryCount', 'nothing matches overlay', 'warning: string ', 'has no default translation')
    for line in proc.stdout.split('\n'):
        if line and not any(n in line for n in noise):
            print(line)
    if proc.returncode != 0:
        sys.exit('aapt failed')
    shutil.rmtree(R_OUT, ignore_errors=True)
    for d, _, files in os.walk(gen):
        for f in files:
            text = open(os.path.join(d, f), encoding='utf-8').read()
            text = re.sub(r'/\*[\s\S]*?\*/\s*', '', text)
            out = os.path.join(R_OUT, os.path.relpath(d, gen))
            os.makedirs(out, exist_ok=True)
            with open(os.path.join(out, f), 'w', encoding='utf-8') as w:
                w.write(text)
    log('R classes for %s and %d more packages' % (manifest_pkg, len(set(extra))))


def main():
    os.makedirs(AARS, exist_ok=True)
    aars = unzip_aars(os.path.join(TARGET, 'aar-files'))
    test_aars = unzip_aars(os.path.join(TARGET, 'test-aar-files'))
    merge_classes(aars, os.path.join(TARGET, 'classes'), 'main')
    merge_classes(test_aars, os.path.join(TARGET, 'test-classes'), 'test')
    run_aapt(aars, checked_in_r())


if __name__ == '__main__':
    main()
