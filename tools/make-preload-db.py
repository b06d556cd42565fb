#!/usr/bin/env python3
"""Writes the bundled preload database that app.database.PreloadedDao reads
(src/main/assets/databases/evtevik_preload) from tools/preload-localities.csv: the tables and
columns of its Core Data layout (ZSTATE, ZREGION, ZDISTRICT, ZDIVISION and the district-division
link Z_1DIVISIONS), at the version that PreloadDatabaseHelper opens. Run: python3 tools/make-preload-db.py
"""
import csv, os, sqlite3

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCE = os.path.join(ROOT, 'tools', 'preload-localities.csv')
OUTPUT = os.path.join(ROOT, 'src', 'main', 'assets', 'databases', 'evtevik_preload')
VERSION = 8  # PreloadDatabaseHelper.DATABASE_VERSION

SCHEMA = """
CREATE TABLE ZSTATE (Z_PK INTEGER PRIMARY KEY, ZNAME VARCHAR, ZIDENTIFIER VARCHAR, ZABBREVIATION VARCHAR);
CREATE TABLE ZREGION (Z_PK INTEGER PRIMARY KEY, ZSTATE INTEGER, ZNAME VARCHAR, ZIDENTIFIER VARCHAR, ZSTATEABBREVIATION VARCHAR);
CREATE TABLE ZDISTRICT (Z_PK INTEGER PRIMARY KEY, ZREGION INTEGER, ZNAME VARCHAR, ZIDENTIFIER VARCHAR, ZSTATEABBREVIATION VARCHAR);
CREATE TABLE ZDIVISION (Z_PK INTEGER PRIMARY KEY, ZNAME VARCHAR, ZIDENTIFIER VARCHAR, ZPOSTCODE VARCHAR, ZSTATEABBREVIATION VARCHAR, ZDOMAINAREA VARCHAR, ZDOMAINREGION VARCHAR);
CREATE TABLE Z_1DIVISIONS (Z_1DISTRICTS INTEGER, Z_2DIVISIONS INTEGER, PRIMARY KEY (Z_1DISTRICTS, Z_2DIVISIONS));
"""


def main():
    rows = [r for r in csv.reader(open(SOURCE)) if r and not r[0].startswith('#')]
    keys, names = {}, {}  # identifier -> Z_PK of its table, identifier -> name
    if os.path.exists(OUTPUT):
        os.remove(OUTPUT)
    db = sqlite3.connect(OUTPUT)
    db.executescript(SCHEMA)
    for kind, identifier, name, state, parent, postcode in rows:
        names[identifier] = name
        if kind == 'state':
            cur = db.execute('INSERT INTO ZSTATE (ZNAME, ZIDENTIFIER, ZABBREVIATION) VALUES (?, ?, ?)',
                             (name, identifier, state))
        elif kind == 'region':
            cur = db.execute('INSERT INTO ZREGION (ZSTATE, ZNAME, ZIDENTIFIER, ZSTATEABBREVIATION) VALUES (?, ?, ?, ?)',
                             (keys[parent], name, identifier, state))
        elif kind == 'district':
            cur = db.execute('INSERT INTO ZDISTRICT (ZREGION, ZNAME, ZIDENTIFIER, ZSTATEABBREVIATION) VALUES (?, ?, ?, ?)',
                             (keys[parent], name, identifier, state))
        else:
            region = next(r[4] for r in rows if r[0] == 'district' and r[1] == parent)
            cur = db.execute('INSERT INTO ZDIVISION (ZNAME, ZIDENTIFIER, ZPOSTCODE, ZSTATEABBREVIATION, ZDOMAINAREA, '
                             'ZDOMAINREGION) VALUES (?, ?, ?, ?, ?, ?)',
                             (name, identifier, postcode, state, names[parent], names[region]))
            db.execute('INSERT INTO Z_1DIVISIONS (Z_1DISTRICTS, Z_2DIVISIONS) VALUES (?, ?)', (keys[parent], cur.lastrowid))
        keys[identifier] = cur.lastrowid
    db.execute('PRAGMA user_version = %d' % VERSION)
    db.commit()
    db.close()


if __name__ == '__main__':
    main()
