#!/usr/bin/env python3
"""Resolves tools/deps-seed.txt into the flat dependency list between the markers in pom.xml.

Gradle-published POMs name AARs without <type>aar</type> and pin exact ranges, which Maven's own
resolution refuses. So: build a throw-away POM of the seed, manage each conflicting artifact at the
highest version asked for until the graph collects, read `dependency:tree -Dverbose`, keep the highest
version of each group:artifact (as Gradle would), take the packaging from the artifact's POM, and write
every entry with its transitive dependencies excluded. Rerun when the seed changes, then `mvn clean`.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
WORK = os.path.join(ROOT, 'target', 'deps-seed')
M2 = os.path.expanduser('~/.m2/repository')
TREE = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree'
# Provided by the pom itself (Kotlin at the compiler's version) or not wanted on the class path.
SKIP = re.compile(r'^org\.jetbrains\.kotlin:kotlin-stdlib|^org\.jetbrains\.kotlin:kotlin-reflect$')


def vkey(v):
    return [(0, int(x), '') if x.isdigit() else (1, 0, x) for x in re.split(r'[.\-]', v)]


def vmax(vs):
    return max(vs, key=vkey)


def seed():
    deps, boms, notrans = [], [], []
    for line in open(os.path.join(ROOT, 'tools', 'deps-seed.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        g, a, v, *rest = line.split(':')
        t = rest[0] if rest else 'jar'
        (boms if t == 'bom' else notrans if 'notransitive' in rest else deps).append((g, a, v, t.replace('notransitive', 'jar')))
    return deps, boms, notrans


def dep(g, a, v, t, extra=''):
    return f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>{extra}</dependency>'


def write_seed_pom(deps, boms, managed):
    mg = [dep(g, a, v, 'pom', '<scope>import</scope>') for g, a, v, _ in boms]
    mg += [dep(*ga.split(':'), v, t) for ga, v in managed.items() for t in ('jar', 'aar')]
    os.makedirs(WORK, exist_ok=True)
    with open(os.path.join(WORK, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>x</groupId><artifactId>seed</artifactId><version>1</version>'
                f'<dependencyManagement><dependencies>{"".join(mg)}</dependencies></dependencyManagement>'
                f'<dependencies>{"".join(dep(*d) for d in deps)}</dependencies></project>')


def tree(deps, boms):
    managed = {}
    for _ in range(300):
        write_seed_pom(deps, boms, managed)
        r = subprocess.run(['mvn', '-q', '-B', TREE, '-Dverbose', '-DoutputFile=tree.txt'], cwd=WORK,
                           capture_output=True, text=True)
        out = r.stdout + r.stderr
        if r.returncode == 0:
            return open(os.path.join(WORK, 'tree.txt')).read()
        m = re.search(r'Could not resolve version conflict among \[(.*?)\] ->', out)
        if m:
            last = [c.split(' -> ')[-1] for c in m.group(1).split(', ')]
            ga = ':'.join(last[0].split(':')[:2])
            v = vmax([x.split(':')[-1].strip('[]').split(',')[0] for x in last])
        else:
            m = re.search(r'No versions available for ([^:]+):([^:]+):[a-z]+:\[([^\],]+)', out)
            if not m:
                sys.exit(out[-3000:])
            ga, v = m.group(1) + ':' + m.group(2), m.group(3)
        if managed.get(ga) == v:
            sys.exit(f'cannot settle {ga}:\n{out[-3000:]}')
        managed[ga] = v
    sys.exit('too many conflicts')


def packaging(g, a, v):
    base = os.path.join(M2, *g.split('.'), a, v)
    pom = os.path.join(base, f'{a}-{v}.pom')
    if not os.path.exists(pom):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       capture_output=True)
    if not os.path.exists(pom):
        return None  # not served: left out
    text = open(pom).read()
    text = re.sub(r'<parent>.*?</parent>|<dependencies>.*|<build>.*', '', text, flags=re.S)
    m = re.search(r'<packaging>\s*([a-z]+)\s*</packaging>', text)
    p = m.group(1) if m else 'jar'
    return 'jar' if p == 'bundle' else p


def main():
    deps, boms, notrans = seed()
    best = {}
    for m in re.finditer(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom):([\w.\-]+):(compile|runtime|provided)', tree(deps, boms)):
        g, a, _, v, _ = m.groups()
        ga = f'{g}:{a}'
        if not SKIP.search(ga):
            best[ga] = vmax([v, best.get(ga, v)])
    for ga in list(best):  # a pre-multiplatform artifact follows its -android or -jvm variant
        for variant in (ga + '-android', ga + '-jvm'):
            if variant in best:
                best[ga] = vmax([best[ga], best[variant]])
    for g, a, v, t in notrans:
        best[f'{g}:{a}'] = v
    lines = []
    for ga in sorted(best):
        g, a = ga.split(':')
        t = packaging(g, a, best[ga])
        if t in ('jar', 'aar'):
            lines.append('    ' + dep(g, a, best[ga], t, '<exclusions><exclusion><groupId>*</groupId>'
                                                          '<artifactId>*</artifactId></exclusion></exclusions>'))
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    start, end = '<!-- flattened dependencies: begin -->', '<!-- flattened dependencies: end -->'
    pom = pom[:pom.index(start) + len(start)] + '\n' + '\n'.join(lines) + '\n    ' + pom[pom.index(end):]
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
    print(f'{len(lines)} dependencies written')


if __name__ == '__main__':
    main()
