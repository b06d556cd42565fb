#!/usr/bin/env python3
"""The Android steps that Maven has no plugin for; pom.xml runs them.

prepare  unpacks the AAR libraries (classes to the class path, res/ made readable for aapt v1), runs
         Debian's aapt on src/main/res and the libraries' res/ (au.com.evtevik.R, the resource package
         that Robolectric reads) and writes a slim R class for each library package from its R.txt.
compile  compiles src/main/java and stubs/ but for the files named in the intake list: Kotlin (with
         the Compose, Parcelize and serialization plugins), then Java. With --whole-tree=true it
         compiles every file, runs javac even when kotlinc fails, and lists every error.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
CLASSES = os.path.join(TARGET, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SOURCE_DIRS = ['src/main/java', 'stubs']
LSTAR = 0x01010647  # android:lStar (API 31), which the API 29 framework-res that aapt reads lacks


def classpath(name):
    return [p for p in open(os.path.join(TARGET, name)).read().strip().split(os.pathsep) if p]


def aar_dir(path):
    return os.path.join(AARS, os.path.basename(path)[:-4])


def unpack_aar(path):
    """Extracts an AAR once; returns its folder."""
    out = aar_dir(path)
    if not os.path.exists(os.path.join(out, '.done')):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
        fix_res(os.path.join(out, 'res'))
        open(os.path.join(out, '.done'), 'w').close()
    return out


def aar_jars(folder):
    return [j for j in [os.path.join(folder, 'classes.jar')] + sorted(glob.glob(os.path.join(folder, 'libs', '*.jar')))
            if os.path.exists(j)]


def unzip_classes(jars, dest, stamp):
    """Puts library classes where every Maven class path (javac, kotlinc, surefire) sees them."""
    mark = os.path.join(dest, stamp)
    done = set(open(mark).read().split('\n')) if os.path.exists(mark) else set()
    os.makedirs(dest, exist_ok=True)
    for jar in jars:
        if jar in done:
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('.class') or (not n.endswith('/') and not n.startswith('META-INF/')):
                    z.extract(n, dest)
    open(mark, 'w').write('\n'.join(sorted(set(jars) | done)))


def fix_res(res):
    """Rewrites what aapt v1 with the API 29 framework cannot read."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    values = glob.glob(os.path.join(res, 'values*', '*.xml'))
    for f in values:
        for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[name] = value.strip()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        orig = text
        text = re.sub(r'<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'<font name="([^"]+)">(.*?)</font>', r'<item type="font" name="\1">\2</item>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
        else:
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != orig:
            open(f, 'w', encoding='utf-8').write(text)


def parse_r_java(path):
    """(type, name) -> id, and styleable name -> list of ids, from aapt's R.java."""
    values, arrays, kind = {}, {}, None
    text = open(path).read()
    for m in re.finditer(r'public static final class (\w+)|public static final int\[\] (\w+)=\{([^}]*)\}|'
                         r'public static final int (\w+)=(0x[0-9a-fA-F]+|\d+);', text):
        if m.group(1):
            kind = m.group(1)
        elif m.group(2):
            arrays[m.group(2)] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(3))]
        else:
            values[(kind, m.group(4))] = int(m.group(5), 0)
    return values, arrays


def slim_r(package, r_txt, values, out):
    """One R class for a library package, with the ids that aapt gave the app."""
    types, styleables, current = {}, {}, None
    for line in open(r_txt).read().splitlines():
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        jtype, rtype, name, value = parts
        if rtype == 'styleable' and jtype == 'int[]':
            current = name
            styleables[name] = ([int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+', value)], [])
        elif rtype == 'styleable':
            styleables[current][1].append((name, int(value)))  # R.txt lists a styleable's children after it
        else:
            types.setdefault(rtype, {})[name] = values.get((rtype, name), int(value, 0))
    body = []
    for rtype, entries in sorted(types.items()):
        body.append(f'  public static final class {rtype} {{')
        body += [f'    public static int {n} = 0x{v:08x};' for n, v in sorted(entries.items())]
        body.append('  }')
    body.append('  public static final class styleable {')
    attrs = types.get('attr', {})
    for s, (old, children) in sorted(styleables.items()):
        members = []
        for child, index in children:
            attr = child[len(s) + 1:]
            if index >= len(old):
                continue
            if old[index] >> 24 == 0x01:
                new = old[index]
            else:
                new = attrs.get(attr, old[index])
            members.append((new, child))
        members.sort()
        body.append(f'    public static int[] {s} = {{ {", ".join(f"0x{v:08x}" for v, _ in members)} }};')
        body += [f'    public static int {c} = {i};' for i, (_, c) in enumerate(members)]
    body.append('  }')
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w').write(f'package {package};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')


ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
MERGED_MANIFEST = os.path.join(TARGET, 'AndroidManifest.xml')


def merge_manifests(aars):
    """The app's manifest with the libraries' components, permissions and queries, as Gradle's merger
    gives them: an element of the same name is joined, its children added; tools: attributes go."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    app_manifest = ET.parse('src/main/AndroidManifest.xml').getroot()
    package = app_manifest.get('package')
    application = app_manifest.find('application')

    def key(e):
        return (e.tag, e.get(ANDROID + 'name'))

    def strip_tools(e):
        for a in [a for a in e.attrib if a.startswith(TOOLS)]:
            del e.attrib[a]
        for c in e:
            strip_tools(c)

    def join(into, extra):
        known = {key(c): c for c in into}
        for c in extra:
            if c.get(TOOLS + 'node') in ('remove', 'removeAll'):
                continue
            if key(c) in known:
                join(known[key(c)], c)
            else:
                strip_tools(c)
                into.append(c)
                known[key(c)] = c

    for a in aars:
        path = os.path.join(a, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        text = open(path, encoding='utf-8').read().replace('${applicationId}', package)
        lib = ET.fromstring(text)
        join(app_manifest, [e for e in lib if e.tag in ('uses-permission', 'queries')])
        if lib.find('application') is not None:
            join(application, list(lib.find('application')))
    ET.ElementTree(app_manifest).write(MERGED_MANIFEST, encoding='utf-8', xml_declaration=True)


def prepare(args):
    compile_cp = classpath('compile-classpath.txt')
    test_cp = classpath('test-classpath.txt')
    main_aars = [unpack_aar(p) for p in compile_cp if p.endswith('.aar')]
    test_aars = [unpack_aar(p) for p in test_cp if p.endswith('.aar') and p not in compile_cp]
    unzip_classes([j for a in main_aars for j in aar_jars(a)], CLASSES, '.aar-classes')
    unzip_classes([j for a in test_aars for j in aar_jars(a)], os.path.join(TARGET, 'test-classes'), '.aar-classes')

    merge_manifests(main_aars)
    gen = GEN + '.new'  # the last good R stays until aapt succeeds
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs = ['src/main/res'] + [os.path.join(a, 'res') for a in main_aars if os.path.isdir(os.path.join(a, 'res'))]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MERGED_MANIFEST, '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    r = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    values, _ = parse_r_java(os.path.join(gen, 'au', 'com', 'evtevik', 'R.java'))
    done = {'au.com.evtevik'}
    for a in main_aars:
        manifest, r_txt = os.path.join(a, 'AndroidManifest.xml'), os.path.join(a, 'R.txt')
        if not (os.path.exists(manifest) and os.path.exists(r_txt)):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m and m.group(1) not in done:
            done.add(m.group(1))
            slim_r(m.group(1), r_txt, values, gen)
    shutil.rmtree(GEN, ignore_errors=True)
    os.rename(gen, GEN)


def sources(args):
    listed = set()
    if args.get('whole-tree') != 'true' and os.path.exists(args['intake-list']):
        listed = {l.strip() for l in open(args['intake-list']) if l.strip() and not l.startswith('#')}
    files = []
    for d in SOURCE_DIRS:
        for dirpath, _, names in os.walk(os.path.join(ROOT, d)):
            for n in names:
                rel = os.path.relpath(os.path.join(dirpath, n), ROOT)
                if n.endswith(('.kt', '.java')) and rel not in listed:
                    files.append(rel)
    gen = [os.path.relpath(p, ROOT) for p in glob.glob(os.path.join(GEN, '**', '*.java'), recursive=True)]
    return sorted(files), gen


def library_classpath():
    cp = []
    for p in classpath('compile-classpath.txt'):
        cp += aar_jars(aar_dir(p)) if p.endswith('.aar') else [p]
    return cp


def run_kotlinc(kt_and_java, cp):
    kotlinc = os.path.join(TARGET, 'kotlinc')
    plugins = sorted(glob.glob(os.path.join(kotlinc, 'plugins', '*.jar')))
    argfile = os.path.join(TARGET, 'kotlinc.args')
    with open(argfile, 'w') as f:
        f.write('\n'.join(['-d', CLASSES, '-classpath', os.pathsep.join(cp), '-jvm-target', '17', '-no-stdlib',
                           '-no-reflect', '-nowarn', '-Xsuppress-version-warnings', '-module-name', 'app',
                           # android-all marks its own APIs with android.annotation.Nullable, which the
                           # SDK's android.jar strips: read them as platform types, as against android.jar
                           '-Xnullability-annotations=@android.annotation:ignore']
                          + [f'-Xplugin={p}' for p in plugins] + kt_and_java))
    jars = [j for j in glob.glob(os.path.join(kotlinc, '*.jar'))]
    return subprocess.run(['java', '-Xmx8g', '-Xss8m', '-cp', os.pathsep.join(jars),
                           'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile], cwd=ROOT,
                          capture_output=True, text=True)


def run_javac(java, cp):
    argfile = os.path.join(TARGET, 'javac.args')
    with open(argfile, 'w') as f:
        f.write('\n'.join(['-d', CLASSES, '-classpath', os.pathsep.join([CLASSES] + cp), '-proc:none', '-nowarn',
                           '-encoding', 'UTF-8', '-source', '17', '-target', '17', '-Xmaxerrs', '100000',
                           '-Xlint:none', '-XDsuppressNotes'] + java))
    return subprocess.run(['javac', '-J-Xmx4g', '@' + argfile], cwd=ROOT, capture_output=True, text=True)


def compile_(args):
    whole = args.get('whole-tree') == 'true'
    files, gen = sources(args)
    cp = library_classpath()
    kt = [f for f in files if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')] + gen
    os.makedirs(CLASSES, exist_ok=True)
    errors = []
    if kt:
        r = run_kotlinc(kt + java, cp)
        errors += ['e: ' + l.replace(': error: ', ': ', 1) for l in (r.stdout + r.stderr).splitlines()
                   if re.match(r'^(\S+:\d+:\d+: )?error: ', l)]
        if r.returncode != 0 and not errors:
            errors.append(r.stdout + r.stderr)
        if r.returncode != 0 and not whole:
            report(errors)
    r = run_javac(java, cp)
    if r.returncode != 0:
        errors += java_errors(r.stdout + r.stderr)
    report(errors)


def java_errors(out):
    """One line per javac error, with the source line and caret folded in."""
    lines, result = out.splitlines(), []
    for i, l in enumerate(lines):
        if re.match(r'^\S+\.java:\d+: error: ', l):
            extra = [x.strip() for x in lines[i + 1:i + 4] if x.strip().startswith(('symbol', 'location'))]
            result.append('e: ' + l.replace(': error: ', ': ') + ('  [' + '; '.join(extra) + ']' if extra else ''))
        elif l.startswith('error: '):
            result.append('e: ' + l)
    return result


def report(errors):
    out = os.path.join(TARGET, 'errors.txt')
    open(out, 'w').write('\n'.join(errors) + '\n')
    if errors:
        print('\n'.join(errors))
        sys.exit(f'{len(errors)} compile errors (all of them in {out})')
    sys.exit(0)


def main():
    os.chdir(ROOT)
    cmd = sys.argv[1]
    args = dict(a[2:].split('=', 1) for a in sys.argv[2:])
    {'prepare': prepare, 'compile': compile_}[cmd](args)


if __name__ == '__main__':
    main()
