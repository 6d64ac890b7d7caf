"""Writes each library's R class from its own R.txt, with the ids aapt gave the app (build/resources.sh).
Usage: library_r.py <app R.txt> <out dir> <source dir> <package:R.txt>..."""
import collections, os, sys

app_r, out, src = sys.argv[1:4]
ids = {}
for line in open(app_r):
    parts = line.split(None, 3)
    if len(parts) == 4:
        ids[(parts[1], parts[2])] = (parts[0], parts[3].strip())

fields = collections.defaultdict(dict)
for arg in sys.argv[4:]:
    pkg, rtxt = arg.split(':', 1)
    if pkg in ('com.pelnevo', 'com.brivavan', 'com.renlelix') or os.path.exists(os.path.join(src, *pkg.split('.'), 'R.java')):
        continue
    for line in open(rtxt):
        parts = line.split(None, 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            fields[pkg].setdefault(parts[1], {})[parts[2]] = ids[(parts[1], parts[2])]

for pkg, types in fields.items():
    folder = os.path.join(out, *pkg.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for rtype, names in sorted(types.items()):
            f.write('    public static final class %s {\n' % rtype)
            for name, (kind, value) in sorted(names.items()):
                if kind == 'int[]':
                    f.write('        public static final int[] %s = %s;\n' % (name, value))
                else:
                    f.write('        public static final int %s = %s;\n' % (name, value))
            f.write('    }\n')
        f.write('}\n')
