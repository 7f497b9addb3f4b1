#!/usr/bin/env python3
"""Recomputes exclusions.txt: the first-commit files under src/main/java that do not compile yet, each with a reason.

Lines whose reason starts with 'kept out:' are chosen by hand (a second copy of a class, ...) and stay as they are.
Every other line is worked out again: the build is run, each file with a compile error is excluded with its first
error, with every file that names a class of an excluded file, until the build compiles.
    python3 tools/exclusions.py            # from the hand-chosen lines only (the list only shrinks as code lands)
    python3 tools/exclusions.py --keep     # start from the current list (faster; adds what now fails)
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.path.join(ROOT, 'exclusions.txt')
BUILT = os.path.join(ROOT, 'target/src') + '/'


def read_list():
    entries = {}
    if os.path.exists(LIST):
        for line in open(LIST, encoding='utf-8'):
            if line.strip() and not line.startswith('#'):
                path, _, reason = line.partition('#')
                entries[path.strip()] = reason.strip()
    return entries


def write_list(entries):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('# Files of src/main/java left out of the build, with why (tools/exclusions.py keeps this list).\n')
        for path in sorted(entries):
            f.write('%s  # %s\n' % (path, entries[path]))


def index():
    """For each source file: package, the top-level names it declares, and the names it refers to."""
    files = {}
    for d, _, fs in os.walk(SRC):
        for name in fs:
            if not name.endswith(('.java', '.kt')):
                continue
            path = os.path.join(d, name)
            rel = os.path.relpath(path, SRC)
            text = open(path, encoding='utf-8', errors='replace').read()
            pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = pkg.group(1) if pkg else ''
            if name.endswith('.java'):
                decl = {name.split('.')[0]}
            else:
                decl = set(re.findall(r'^(?:[a-z]+\s+)*(?:class|interface|object|typealias)\s+(\w+)', text, re.M))
                decl |= set(re.findall(r'^(?:[a-z]+\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)\s*[(:=]', text, re.M))
            imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)', text, re.M)
            code = re.sub(r'"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])\'|//[^\n]*|/\*.*?\*/', ' ', text, flags=re.S)
            tokens = set(re.findall(r'\b[A-Za-z_]\w*\b', code))
            qualified = set(re.findall(r'\b(?:[a-z_]\w*\.)+[A-Z]\w*', code))
            files[rel] = (pkg, decl, imports, tokens, qualified)
    return files


def dependents(files, excluded):
    """Files that refer to a name declared in an excluded file."""
    gone = {}
    for rel in excluded:
        if rel in files:
            pkg, decl, _, _, _ = files[rel]
            for n in decl:
                gone[(pkg, n)] = rel
    # a name that a built file of the same package also declares (the kept twin of a left-out copy) is not gone
    kept = {(files[r][0], n) for r in files if r not in excluded for n in files[r][1]}
    gone = {k: v for k, v in gone.items() if k not in kept}
    out = {}
    for rel, (pkg, decl, imports, tokens, qualified) in files.items():
        if rel in excluded:
            continue
        named = {i.rsplit('.', 1)[-1] for i in imports if not i.endswith('*')}
        hit = None
        for imp in imports:
            if imp.endswith('.*'):
                p = imp[:-2]
                hit = next(((p, n) for (q, n) in gone if q == p and n in tokens), None)
            else:
                parts = imp.split('.')
                for k in range(len(parts) - 1, 0, -1):
                    key = ('.'.join(parts[:k]), parts[k])
                    if key in gone:
                        hit = key
                        break
            if hit:
                break
        if not hit:
            hit = next(((q, n) for (q, n) in gone if q == pkg and n in tokens and n not in named and n not in decl), None)
        if not hit:
            for qn in qualified:
                p, _, n = qn.rpartition('.')
                if (p, n) in gone:
                    hit = (p, n)
                    break
        if hit:
            out[rel] = 'uses %s.%s (%s, left out)' % (hit[0], hit[1], gone[hit])
    return out


ERR = [re.compile(r'^\[ERROR\] file://(\S+?):\d+:\d+ (.*)$'), re.compile(r'^\[ERROR\] (/\S+?\.java):\[\d+,\d+\] (.*)$')]


def build():
    r = subprocess.run(['mvn', '-q', '-B', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
    errors, other = {}, [l for l in (r.stdout + r.stderr).splitlines() if 'ERROR' in l or 'rror:' in l][-20:]
    for line in (r.stdout + r.stderr).splitlines():
        for pat in ERR:
            m = pat.match(line)
            if m:
                path, msg = m.group(1), m.group(2).strip()
                if path.startswith(BUILT):
                    errors.setdefault(path[len(BUILT):], msg[:160])
                else:
                    other.append(line)
    return r.returncode, errors, other


def main():
    entries = read_list()
    if '--keep' not in sys.argv:
        entries = {p: r for p, r in entries.items() if r.startswith('kept out:')}
    files = index()
    for rnd in range(1, 60):
        write_list(entries)
        code, errors, other = build()
        if code == 0:
            print('compiles; %d files left out' % len(entries))
            return 0
        if not errors:
            code, errors, other = build()
        if code == 0:
            continue
        if not errors:
            print('build failed outside src/main/java:\n' + '\n'.join(other[:40]))
            return 1
        new = {p: m for p, m in errors.items() if p not in entries}
        entries.update(new)
        deps = dependents(files, set(entries))
        entries.update(deps)
        print('round %d: %d with errors, %d dependents, %d left out' % (rnd, len(new), len(deps), len(entries)), flush=True)
        for p, m in list(new.items())[:3]:
            print('   %s: %s' % (p, m), flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
