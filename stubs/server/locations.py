"""Locations area of the stand-in backend (see server.py): localities and schools, all computed from
data.json. Locality search by name (GraphQL autocomplete) and by nearness (searchbycriteria), lookup
by id or slug, boundaries and centroids, and school profiles with their catchments. A locality is
known to the app by its "identifier" (the bundled preload database's number) where it has one, else
by its id; find_locality and in_locality resolve either, for every area that filters by locality.
"""
import json, math, re
from server import DATA, route, graphql_field

LOCALITIES = DATA['localities']
KINDS = ('states', 'regions', 'districts', 'divisions', 'streets')
TYPENAMES = {'STATE': 'State', 'REGION': 'Region', 'DISTRICT': 'District', 'DIVISION': 'Division',
             'STREET': 'Street', 'POSTCODE': 'Postcode', 'SCHOOL': 'SchoolCatchment'}


def all_localities():
    return [rec for kind in KINDS for rec in LOCALITIES[kind]]


def by_id(kind, ident):
    return next((rec for rec in LOCALITIES[kind] if rec['id'] == ident), None)


def app_id(rec):
    """The id that the app knows a locality by."""
    return rec.get('identifier', rec['id'])


def state_of(rec):
    if rec['type'] == 'STATE':
        return rec['abbreviation']
    if rec['type'] == 'STREET':
        return by_id('divisions', rec['division'])['state']
    return rec['state']


def slug_of(rec):
    if rec['type'] == 'SCHOOL':
        return rec['slug']
    parts = [rec['name']]
    if rec['type'] == 'STREET':
        parts.append(by_id('divisions', rec['division'])['name'])
    if rec['type'] != 'STATE':
        parts.append(state_of(rec))
    division = by_id('divisions', rec['division']) if rec['type'] == 'STREET' else rec
    if division.get('postcode'):
        parts.append(division['postcode'])
    return re.sub(r'[^a-z0-9]+', '-', ' '.join(parts).lower()).strip('-')


def postcode_record(code):
    divisions = [d for d in LOCALITIES['divisions'] if d['postcode'] == code]
    if not divisions:
        return None
    return {'id': code, 'type': 'POSTCODE', 'name': code, 'state': divisions[0]['state'], 'postcode': code}


def find_locality(ref, kind=None):
    """The locality or school that the app names by id (data id or identifier), slug or postcode."""
    if isinstance(ref, dict):
        kind = kind or ref.get('type')
        ref = ref.get('id') or ref.get('slug')
    if ref is None:
        return None
    ref = str(ref)
    if kind == 'POSTCODE':
        return postcode_record(ref)
    candidates = DATA['schools'] if kind == 'SCHOOL' else all_localities()
    for rec in candidates:
        if (kind in (None, '', rec['type'])) and ref in (rec['id'], rec.get('identifier'), slug_of(rec)):
            return rec
    return None


def divisions_of(rec):
    """The divisions that a state, region, district or division covers."""
    key = {'STATE': 'state', 'REGION': 'region', 'DISTRICT': 'district', 'DIVISION': 'id'}.get(rec['type'])
    value = rec['abbreviation'] if rec['type'] == 'STATE' else rec['id']
    return [d for d in LOCALITIES['divisions'] if key and d[key] == value]


def inside(lat, lng, ring):
    """Whether a point lies inside a ring of [lat, lng] corners (ray casting)."""
    hit = False
    for (lat1, lng1), (lat2, lng2) in zip(ring, ring[1:] + ring[:1]):
        if (lng1 > lng) != (lng2 > lng) and lat < lat1 + (lng - lng1) * (lat2 - lat1) / (lng2 - lng1):
            hit = not hit
    return hit


def in_locality(listing, rec):
    """Whether a listing lies in a locality (by its address) or a school's catchment (by its position)."""
    address = listing['address']
    kind = rec['type']
    if kind == 'SCHOOL':
        return inside(listing['lat'], listing['lng'], rec['catchment'])
    if kind == 'STREET':
        return address['streetId'] == rec['id']
    if kind == 'POSTCODE':
        return address['postcode'] == rec['postcode']
    return any(d['id'] == address['divisionId'] for d in divisions_of(rec))


def boundary_of(rec):
    rings = [rec['catchment']] if rec['type'] == 'SCHOOL' else [d['boundary'] for d in divisions_of(rec)]
    if not rings:
        return None
    polygons = [[[[lng, lat] for lat, lng in ring]] for ring in rings]
    return {'geoJson': json.dumps({'type': 'MultiPolygon', 'coordinates': polygons})}


def centroid_of(rec):
    if rec.get('centroid'):
        lat, lng = rec['centroid']
    elif rec['type'] == 'SCHOOL':
        lat, lng = rec['lat'], rec['lng']
    else:
        divisions = [by_id('divisions', rec['division'])] if rec['type'] == 'STREET' else divisions_of(rec)
        points = [d['centroid'] for d in divisions]
        if not points:
            return None
        lat, lng = sum(p[0] for p in points) / len(points), sum(p[1] for p in points) / len(points)
    return {'latitude': lat, 'longitude': lng}


def median(values):
    values = sorted(values)
    if not values:
        return None
    middle = len(values) // 2
    return values[middle] if len(values) % 2 else (values[middle - 1] + values[middle]) // 2


def statistics_of(rec):
    sold = [l for l in DATA['listings'] if l['status'] == 'sold' and l.get('soldPrice') and in_locality(l, rec)]
    houses = [l['soldPrice'] for l in sold if l['propertyType'] == 'house']
    units = [l['soldPrice'] for l in sold if l['propertyType'] != 'house']
    return {'houseMedianPrice': median(houses), 'housePriceYearlyDelta': None,
            'unitMedianPrice': median(units), 'unitPriceYearlyDelta': None}


def locality_reply(rec):
    """A locality as the GraphQL Locality types give it; the query's selection picks the fields."""
    return {'__typename': TYPENAMES[rec['type']], '__interfaces': ('Locality',),
            'id': app_id(rec), 'type': rec['type'], 'name': rec['name'],
            'slug': slug_of(rec) if rec['type'] != 'POSTCODE' else rec['id'], 'postcode': rec.get('postcode'),
            'state': {'abbreviation': state_of(rec)}, 'description': TYPENAMES[rec['type']],
            'url': None, 'image': None, 'centroid': centroid_of(rec) if rec['type'] != 'POSTCODE' else None,
            'boundary': boundary_of(rec), 'statistics': statistics_of(rec)}


def school_type(school):
    return 'PRIMARY' if school['yearRange'].lower().startswith(('prep', 'k')) else 'SECONDARY'


def school_reply(school):
    """A school's catchment locality and its profile, with the one catchment that data.json gives it."""
    division = by_id('divisions', school['division'])
    profile = {'id': school['id'], 'name': school['name'], 'slug': school['slug'], 'postcode': school['postcode'],
               'suburb': division['name'], 'state': {'abbreviation': school['state']},
               'centroid': {'latitude': school['lat'], 'longitude': school['lng']},
               'hasCatchments': True, 'catchmentTerm': 'catchment', 'sector': school['sector'],
               'type': school_type(school), 'gender': school['gender'], 'yearRange': school['yearRange'],
               'catchments': [{'catchmentType': school_type(school), 'id': school['id'],
                               'yearRange': school['yearRange'], 'boundary': boundary_of(school)}]}
    reply = locality_reply(school)
    reply.update({'school': profile, 'description': school['yearRange']})
    return reply


def address_line(listing):
    a = listing['address']
    number = (a['unitNumber'] + '/' if a.get('unitNumber') else '') + a['streetNumber']
    return '%s %s, %s %s %s' % (number, a['street'], a['suburb'], a['state'], a['postcode'])


def words_start(name, text):
    name, text = name.lower(), text.lower()
    return name.startswith(text) or any(word.startswith(text) for word in re.split(r'[^a-z0-9]+', name))


@graphql_field('autocomplete')
def autocomplete(args, req):
    """Localities, schools and addresses whose name (or postcode) begins with the typed text."""
    text, types = (args.get('query') or '').strip(), args.get('types') or []
    found = []
    if not text:
        return found
    for rec in all_localities():
        if rec['type'] in types and rec['type'] != 'STATE' and words_start(rec['name'], text):
            found.append(locality_reply(rec))
    if 'POSTCODE' in types:
        codes = sorted({d['postcode'] for d in LOCALITIES['divisions'] if d['postcode'].startswith(text)})
        found += [locality_reply(postcode_record(code)) for code in codes]
    if 'SCHOOL' in types:
        found += [school_reply(s) for s in DATA['schools'] if words_start(s['name'], text)]
    if 'ADDRESS' in types:
        for listing in DATA['listings']:
            line = address_line(listing)
            if line.lower().startswith(text.lower()):
                # the home's street address id, as the listings module's addresses and property(streetAddressId) name it
                found.append({'__typename': 'Address', 'id': 'adr-' + listing['id'], 'type': 'ADDRESS', 'name': line,
                              'slug': re.sub(r'[^a-z0-9]+', '-', line.lower()).strip('-'), 'description': 'Address',
                              'url': None, 'image': None, 'state': {'abbreviation': listing['address']['state']}})
    return found


@graphql_field('locality')
def locality(args, req):
    ref = args.get('locality') or {}
    rec = find_locality(ref)
    if rec is None:
        return None
    return school_reply(rec) if rec['type'] == 'SCHOOL' else locality_reply(rec)


@graphql_field('localities')
def localities(args, req):
    found = [find_locality(ref) for ref in args.get('localities') or []]
    return [school_reply(rec) if rec['type'] == 'SCHOOL' else locality_reply(rec) for rec in found if rec]


def distance_km(lat1, lng1, lat2, lng2):
    """Great-circle distance between two points."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


@route('POST', r'/svc/locality/searchbycriteria')
def search_by_criteria(req, query, body):
    """Suburbs near a point, nearest first: the one it lies in, then those whose centre is within the distance."""
    body = body if isinstance(body, dict) else {}
    if body.get('latitude') is None or body.get('longitude') is None:
        return 400, {'error': 'latitude and longitude are required'}
    lat, lng = float(body['latitude']), float(body['longitude'])
    reach, most = float(body.get('distance') or 10), int(body.get('maxResults') or 10)
    with_listings = str(body.get('includeLocalitiesWithListingsOnly')).lower() in ('1', 'true')
    near = []
    for d in LOCALITIES['divisions']:
        away = 0.0 if inside(lat, lng, d['boundary']) else distance_km(lat, lng, *d['centroid'])
        if away <= reach and (not with_listings or any(in_locality(l, d) for l in DATA['listings'])):
            near.append((away, d))
    near.sort(key=lambda pair: pair[0])
    return [lookup_reply(d) for _, d in near[:most]]


def lookup_reply(rec):
    """A locality as the REST locality services give it."""
    return {'id': app_id(rec), 'type': rec['type'], 'name': rec['name'], 'slug': slug_of(rec),
            'postcodes': rec.get('postcode'), 'metaData': {'state': state_of(rec)}}


@route('POST', r'/wsvc/locality/lookup')
def lookup(req, query, body):
    """The localities that a list of {id or slug, type} names; names that match nothing are left out."""
    found = [find_locality(ref) for ref in body if isinstance(ref, dict)] if isinstance(body, list) else []
    return [lookup_reply(rec) for rec in found if rec and rec['type'] != 'SCHOOL']
