#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): puts the AARs' classes on the class path, compiles the app's
res with the AARs' res through Debian's aapt into the resource APK that Robolectric loads, hands the libraries
their R classes and fails when aapt gives an app resource another id than src/main/java/.../R.java.

python3 build/resources.py --public   rewrites src/main/res/values/public.xml from R.java and src/main/res.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
KEPT_R = os.path.join(BASE, 'src/main/java/com/draranix/softexs/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = re.compile(r'^(monitor|espresso-idling-resource)-')
ARRAYS = {'string-array': 'array', 'integer-array': 'array'}
FILE_TYPES = {'drawable', 'layout', 'menu', 'mipmap', 'raw', 'font', 'anim', 'xml', 'navigation', 'color'}


def r_ids(path):
    ids, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+) ?= ?(0x[0-9a-fA-F]+);', line)
        if m and kind:
            ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def app_resources():
    """(type, R field name) of each resource that src/main/res defines."""
    found = set()
    for d in sorted(os.listdir(RES)):
        kind = d.split('-')[0]
        for f in glob.glob(os.path.join(RES, d, '*')):
            text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if kind == 'values':
                if os.path.basename(f) in ('public.xml', 'ids.xml'):
                    continue
                for e in ET.parse(f).getroot():
                    t = e.get('type') if e.tag == 'item' else ARRAYS.get(e.tag, e.tag)
                    if t and e.tag != 'declare-styleable':
                        found.add((t, e.get('name').replace('.', '_')))
            elif kind in FILE_TYPES:
                found.add((kind, os.path.basename(f).split('.')[0]))
            found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
    return found


def write_public():
    kept = r_ids(KEPT_R)
    entries = sorted(r for r in app_resources() if r[0] not in ('anim', 'navigation'))
    missing = [r for r in entries if r not in kept]
    if missing:
        sys.exit('resources not in R.java: %s' % missing)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Pins the app\'s resources to the ids of R.java; made by build/resources.py with public -->', '<resources>']
    for kind, name in entries:
        real = name
        if kind == 'style':
            real = style_names().get(name, name)
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, real, kept[(kind, name)]))
    lines.append('</resources>')
    open(os.path.join(RES, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
    # aapt 1 takes a public id only when a values file defines it
    ids = ''.join('    <item type="id" name="%s" />\n' % n for k, n in entries if k == 'id')
    open(os.path.join(RES, 'values/ids.xml'), 'w').write('<resources>\n%s</resources>\n' % ids)


def style_names():
    names = {}
    for f in glob.glob(os.path.join(RES, 'values*/*.xml')):
        for n in re.findall(r'<style[^>]*\bname="([^"]+)"', open(f, encoding='utf-8').read()):
            names[n.replace('.', '_')] = n
    return names


def unpack(aar, out):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(TARGET, 'aar', name)
    stamp = os.path.join(dest, '.done')
    if os.path.exists(stamp):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs/*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.startswith('META-INF/') and not member.endswith('.kotlin_module'):
                        continue
                    z.extract(member, out)
    fix_res(os.path.join(dest, 'res'))
    open(stamp, 'w').close()
    return dest


def fix_res(res):
    """Rewrites the aapt2-only syntax of library res so that aapt 1 takes it."""
    if not os.path.isdir(res):
        return
    ids = set()
    for d in os.listdir(res):
        path = os.path.join(res, d)
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(path)
            continue
        for f in glob.glob(os.path.join(path, '*.xml')):
            text = open(f, encoding='utf-8').read()
            ids.update(re.findall(r'@\+id/(\w+)', text))
            if d.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"></id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr [^>]*name="android:\w+"[^>]*>',
                              lambda m: re.sub(r' format="[^"]*"', '', m.group(0)), text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
                open(f, 'w', encoding='utf-8').write(text)
    if ids:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values/zz_layout_ids.xml'), 'w') as f:
            f.write('<resources>%s</resources>\n' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))


def main():
    if sys.argv[1:] == ['--public']:
        return write_public()
    classes, test_classes = os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'test-classes')
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars/*.aar'))):
        test_only = TEST_ONLY.match(os.path.basename(aar))
        dest = unpack(aar, test_classes if test_only else classes)
        if test_only:
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read()).group(1)
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        if package not in packages:
            packages.append(package)
    gen = os.path.join(TARGET, 'generated-sources/r-all')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST, '-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(packages), '-F', apk]
    if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
        cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
    if subprocess.run(cmd).returncode:
        sys.exit('aapt failed')
    app_r = os.path.join(gen, 'com/draranix/softexs/R.java')
    made, kept = r_ids(app_r), r_ids(KEPT_R)
    wrong = ['%s.%s: aapt 0x%08x, R.java 0x%08x' % (k, n, made.get((k, n), 0), kept.get((k, n), 0))
             for k, n in sorted(app_resources()) if made.get((k, n)) != kept.get((k, n))]
    if wrong:
        sys.exit('app resources whose id differs from R.java (run build/resources.py --public):\n' + '\n'.join(wrong))
    os.remove(app_r)
    out = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(gen, out)
    config = os.path.join(test_classes, 'com/android/tools')
    os.makedirs(config, exist_ok=True)
    os.makedirs(os.path.join(TARGET, 'tmp'), exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.draranix.softexs\n'
                % (MANIFEST, apk))


if __name__ == '__main__':
    main()
