"""Listings of the stand-in backend (see server.py): the data set's listings in the app's GraphQL property
shape and in its REST search-result shape, the search that filters, sorts and pages them from the app's
own request (H1 /wsvc/search/<type>, H2 /wsvc/search/{ext}, the featured listings, GraphQL properties and
similar listings), and the plain placeholder images served at the listings' /images/... paths.
Other area modules import what they need from here (listing, graph_property, search_result, search ...).
"""
import math, re, struct, zlib
from datetime import date, datetime, timedelta

import locations
from server import DATA, GraphQLError, graphql_field, route

HOST = 'https://www.listingsite.example'
LISTINGS = {l['id']: l for l in DATA['listings']}
AGENCIES = {a['id']: a for a in DATA['agencies']}
# The app reads an agency's id as a number (Listing.agencyId): replies give the agency's number, and an
# agency is found by its number too.
AGENCIES.update({str(a['number']): a for a in DATA['agencies'] if 'number' in a})
AGENTS = {a['id']: a for a in DATA['agents']}
# Links and profiles take an agent's id as the number that ends its profile link (agt-1001: 1001): replies
# give that number, and an agent is found by it too.
AGENTS.update({a['id'].rsplit('-', 1)[-1]: a for a in DATA['agents']})
PLACES = {p['id']: p for kind in ('states', 'regions', 'districts', 'divisions') for p in DATA['localities'][kind]}
NEW_DAYS = 7  # a listing counts as new for a week after it is listed

# The app's listing types (GraphQL and search feed) and the data set's channels.
LISTING_TYPES = {'buy': 'SALES_RESIDENTIAL', 'sold': 'SALES_RESIDENTIAL', 'rent': 'RENTAL_RESIDENTIAL',
                 'share': 'SHARE_RESIDENTIAL', 'commercial': 'SALES_COMMERCIAL', 'business': 'SALES_BUSINESS',
                 'newhomes': 'DEVELOPMENTS_RESIDENTIAL'}
CHANNELS_OF_TYPE = {'SALES_RESIDENTIAL': ('buy', 'sold'), 'RENTAL_RESIDENTIAL': ('rent',),
                    'SHARE_RESIDENTIAL': ('share',), 'SALES_COMMERCIAL': ('commercial',),
                    'RENTAL_COMMERCIAL': (), 'SALES_BUSINESS': ('business',),
                    'DEVELOPMENTS_RESIDENTIAL': ('newhomes',)}
CHANNELS_OF_PATH = {'sale-residential': ('buy', 'sold'), 'rent-residential': ('rent',),
                    'share-residential': ('share',), 'sale-commercial': ('commercial',), 'rent-commercial': (),
                    'sale-business': ('business',), 'developments-residential': ('newhomes',)}
PROPERTY_TYPES = {'house': 'HOUSE', 'townhouse': 'TOWNHOUSE', 'apartment': 'APARTMENT', 'unit': 'UNIT',
                  'office': 'OFFICE', 'retail': 'RETAIL', 'land': 'LAND'}
SAME_TYPES = {'UNIT': {'UNIT', 'APARTMENT'}, 'APARTMENT': {'UNIT', 'APARTMENT'}}
# The app's feature codes and the words that the data set's listings use for them.
FEATURE_WORDS = {'AIR_CONDITIONING': ('air conditioning',), 'SWIMMING_POOL': ('pool',),
                 'PETS_ALLOWED': ('pets allowed',), 'FULLY_FURNISHED': ('furnished',),
                 'CENTRAL_HEAT': ('heating',), 'DEDICATED_PARKING': ('parking', 'garage'),
                 'UNDERGROUND_PARKING': ('secure parking',), 'OUTDOOR_AREA': ('courtyard', 'balcony', 'terrace', 'garden'),
                 'ENSUITES': ('ensuite',), 'ALARM': ('alarm',), 'SELF_CONT_FLAT': ('self-contained',),
                 'DISABILITY_FRIENDLY': ('lift', 'disability'), 'OVER_FIFTY_FIVE': ('over 55',)}


def listing(listing_id):
    return LISTINGS.get(str(listing_id))


def image_url(path):
    return HOST + path if path and path.startswith('/') else path


def street_line(l):
    a = l['address']
    number = ('%s/%s' % (a['unitNumber'], a['streetNumber'])) if a.get('unitNumber') else a['streetNumber']
    return '%s %s' % (number, a['street'])


def place_line(l):
    a = l['address']
    return '%s %s %s' % (a['suburb'], a['state'], a['postcode'])


def slug(l):
    return re.sub(r'[^a-z0-9]+', '-', ('%s %s %s' % (street_line(l), place_line(l), l['id'])).lower()).strip('-')


def listed_date(l):
    return date.today() - timedelta(days=l.get('listedDaysAgo') or 0)


def is_new(l):
    return l['status'] != 'sold' and (l.get('listedDaysAgo') or 0) <= NEW_DAYS


def status(l):
    """The listing's status as the app's filters name it."""
    if l['status'] == 'sold':
        return 'SOLD'
    if l.get('underOffer'):
        return 'UNDER_OFFER' if l['channel'] != 'rent' else 'UNDER_APPLICATION'
    return {'rent': 'AVAILABLE_FOR_RENT', 'share': 'AVAILABLE_FOR_RENT'}.get(l['channel'], 'FOR_SALE')


def sale_method(l):
    if l['status'] == 'sold':
        return l.get('soldMethod') or 'PRIVATE_TREATY'
    if l['channel'] in ('rent', 'share'):
        return None
    return 'AUCTION' if l.get('auction') else l.get('saleMethod', 'PRIVATE_TREATY')


def property_type(l):
    return PROPERTY_TYPES.get(l['propertyType'], 'OTHER')


def inspections(l):
    """The listing's inspections at fixed times, then its open homes a number of days from today."""
    ahead = [{'start': '%sT%s:00' % (date.today() + timedelta(days=h['daysAhead']), h['start']),
              'end': '%sT%s:00' % (date.today() + timedelta(days=h['daysAhead']), h['end'])} for h in l.get('openHomes') or []]
    return (l.get('inspections') or []) + ahead


def events(l, kind=None):
    """Inspections and the auction as the app's events: a numeric id, ISO start and end, a type."""
    out = [{'id': int(l['id']) * 10 + i, 'type': 'INSPECTION', 'startTime': e['start'], 'endTime': e['end'],
            'venue': None} for i, e in enumerate(inspections(l))]
    if l.get('auction'):
        out.append({'id': int(l['id']) * 10 + 9, 'type': 'AUCTION', 'startTime': l['auction'], 'endTime': l['auction'],
                    'venue': 'On site', 'auctionUrl': None, 'hasOnlineAuction': False})
    return [e for e in out if kind is None or e['type'] == kind]


def media(l):
    """The video and the tour first, as the app's gallery numbers the photos after them; then photos and floor plans."""
    pictures = [{'type': 'PHOTO', 'imageSrc': image_url(p), 'mediaSrc': None, 'title': ''} for p in l.get('photos') or []]
    pictures += [{'type': 'FLOORPLAN', 'imageSrc': image_url(p), 'mediaSrc': None, 'title': 'Floor plan'}
                 for p in l.get('floorplans') or []]
    cover = pictures[0]['imageSrc'] if pictures else None
    items = []
    if l.get('video'):
        items.append({'type': 'VIDEO', 'imageSrc': cover,
                      'mediaSrc': 'https://www.youtube.com/watch?v=' + l['video'], 'title': 'Video'})
    if l.get('tour'):
        items.append({'type': 'VIRTUAL_TOUR', 'imageSrc': cover, 'mediaSrc': l['tour'], 'title': '3D tour'})
    items += pictures
    for i, item in enumerate(items):
        item['order'] = i
    return items


def annotations(l):
    out = []
    if l['status'] == 'sold':
        out.append({'badge': 'sold', 'label': 'Sold', 'tinyLabel': 'Sold', 'shortLabel': 'Sold'})
    elif is_new(l):
        out.append({'badge': 'new', 'label': 'New', 'tinyLabel': 'New', 'shortLabel': 'New'})
    if l.get('underOffer'):
        out.append({'badge': 'underOffer', 'label': 'Under offer', 'tinyLabel': 'Offer', 'shortLabel': 'Under offer'})
    return out


def graph_agent(agent_id):
    a = AGENTS.get(agent_id)
    if not a:
        return None
    ratings = [r['rating'] for r in a.get('reviews', [])]
    return {'__typename': 'Agent', 'agentId': a['id'].rsplit('-', 1)[-1], 'name': a['name'], 'type': 'AGENT', 'phone': a['phone'],
            'jobTitle': a.get('position'), 'profilePhoto': image_url(a.get('photo')), 'description': '',
            'profileUrl': '%s/agent/%s' % (HOST, a['id']), 'isEmailContactable': bool(a.get('email')),
            'awards': lambda args, req: [{'name': n, 'description': n, 'badgeLabel': n, 'isHighlighted': True,
                                          'logoUrl': None} for n in a.get('awards', [])],
            'inclusions': {'awardEligibility': True, 'brandingLevel': 'STANDARD', 'showMoreListings': True,
                           'showRmaReviews': True},
            'reviewProfile': {'reviewCount': len(ratings),
                              'overallRating': round(sum(ratings) / len(ratings), 1) if ratings else None}}


def graph_agency(agency_id):
    a = AGENCIES.get(agency_id)
    if not a:
        return None
    return {'__typename': 'Agency', 'agencyId': str(a.get('number', a['id'])), 'name': a['name'], 'type': 'AGENCY', 'phone': a['phone'],
            'website': None, 'profileUrl': '%s/agency/%s' % (HOST, a['id']), 'flags': [], 'description': '',
            'logoBackgroundColour': a.get('brandColour'), 'isEmailContactable': bool(a.get('email')),
            'images': {'logo': image_url(a.get('logo')), 'tinyLogo': image_url(a.get('logo'))},
            'agents': [graph_agent(x['id']) for x in DATA['agents'] if x['agency'] == a['id']],
            'address': {'line1': a['address'].split(',')[0], 'line2': a['address'].split(',', 1)[-1].strip(),
                        'formattedFull': a['address'], 'coordinates': {'latitude': a['lat'], 'longitude': a['lng']}}}


def graph_address(l):
    a = l['address']
    division = PLACES.get(a['divisionId'], {})
    return {'id': 'adr-' + l['id'], 'slug': slug(l), 'postcode': a['postcode'], 'line1': street_line(l),
            'line2': place_line(l), 'formattedFull': street_line(l) + ', ' + place_line(l),
            'isUnit': bool(a.get('unitNumber')), 'coordinates': {'latitude': l['lat'], 'longitude': l['lng']},
            'street': {'id': a.get('streetId'), 'name': a['street']},
            'division': {'id': a['divisionId'], 'name': a['suburb']},
            'district': {'id': division.get('district'), 'name': PLACES.get(division.get('district'), {}).get('name')},
            'region': {'id': division.get('region'), 'name': PLACES.get(division.get('region'), {}).get('name')},
            'state': {'abbreviation': a['state']}}


def graph_listing(l):
    photos = media(l)
    first = next((m for m in photos if m['type'] in ('PHOTO', 'FLOORPLAN')), None)
    return {'__typename': 'Listing', 'id': l['id'], 'type': LISTING_TYPES[l['channel']],
            'url': '%s/%s' % (HOST, slug(l)), 'title': l.get('title'), 'caption': l.get('title'),
            'description': l.get('description'), 'price': l.get('priceDisplay'), 'fullPrice': l.get('priceDisplay'),
            'priceLower': l.get('price'), 'priceUpper': l.get('price'), 'priceGuide': None,
            'saleMethod': sale_method(l), 'status': status(l), 'features': l.get('features', []),
            'publicVisibleDate': listed_date(l).isoformat() + 'T00:00:00',
            'editDate': listed_date(l).isoformat() + 'T00:00:00', 'daysOnMarket': l.get('listedDaysAgo'),
            'annotations': annotations(l), 'firstImage': first, 'availableFrom': l.get('availableDate'),
            'availableNow': l['channel'] in ('rent', 'share') and not l.get('availableDate'),
            'peopleWanted': l.get('peopleWanted'), 'roomsAvailable': l.get('roomsAvailable'),
            'inclusions': {'brandingLevel': 'PREMIUM' if l.get('featured') else 'STANDARD', 'crossPromotion': True,
                           'noBannerAd': False, 'showMoreListings': True},
            'events': lambda args, req: events(l, args.get('type')),
            'media': {'photoCount': sum(1 for m in photos if m['type'] == 'PHOTO'),
                      'items': lambda args, req: [m for m in photos if not args.get('types') or m['type'] in args['types']]
                      [:args.get('first') or None]}}


def graph_features(l):
    return {'propertyType': property_type(l), 'bedrooms': l.get('bedrooms') or 0, 'eer': l.get('eer'),
            'buildingSize': l.get('floorArea'), 'landSize': l.get('landArea'),
            'bathrooms': {'total': l.get('bathrooms') or 0, 'bathrooms': l.get('bathrooms') or 0, 'ensuites': 0},
            'parking': {'total': l.get('parking') or 0, 'garages': l.get('parking') or 0, 'carports': 0, 'other': 0}}


def graph_development(l):
    if l['channel'] != 'newhomes':
        return None
    agency = AGENCIES.get(l['agency'], {})
    return {'id': int(l['id']), 'name': l.get('title'), 'tagline': l.get('title'), 'summary': l.get('description'),
            'url': '%s/%s' % (HOST, slug(l)), 'website': None, 'type': 'SALE',
            'coverImage': image_url((l.get('photos') or [None])[0]), 'thumbnail': image_url((l.get('photos') or [None])[0]),
            'logo': {'image': image_url(agency.get('logo')), 'foregroundColour': '#FFFFFF',
                     'backgroundColour': agency.get('brandColour')},
            'builder': None, 'developer': {'name': agency.get('name'), 'logo': image_url(agency.get('logo')),
                                           'description': '', 'logoBackgroundColour': agency.get('brandColour')},
            'children': []}


def graph_property(l):
    """A data set listing as the app's GraphQL Property: the query's selection picks the fields."""
    if l is None:
        return None
    return {'__typename': 'Property', 'id': l['id'], 'address': graph_address(l), 'listing': graph_listing(l),
            'features': graph_features(l), 'agencies': [x for x in [graph_agency(l['agency'])] if x],
            'agents': [x for x in map(graph_agent, l.get('agents', [])) if x], 'development': graph_development(l)}


def search_result(l, precision=8):
    """A data set listing as one entry of the REST search's searchResults (app/search3/SearchResponse)."""
    photos = [image_url(p) for p in l.get('photos') or []]
    agency = AGENCIES.get(l['agency'], {})
    result = {
        'listing': {'id': l['id'], 'type': LISTING_TYPES[l['channel']], 'title': l.get('title'),
                    'url': '%s/%s' % (HOST, slug(l)), 'priceLabel': l.get('priceDisplay'),
                    'priceRange': {'gte': l['price'], 'lte': l['price']} if l.get('price') is not None else None,
                    'firstImage': photos[0] if photos else '', 'additionalImages': photos[1:],
                    'numPhotos': len(photos), 'hasVideo': bool(l.get('video')), 'has3dTour': bool(l.get('tour')),
                    'annotations': annotations(l), 'events': events(l),
                    'publicVisibleDate': int(datetime.combine(listed_date(l), datetime.min.time()).timestamp() * 1000)},
        'property': {'beds': l.get('bedrooms') or 0, 'baths': l.get('bathrooms') or 0, 'cars': l.get('parking') or 0,
                     'types': [property_type(l)]},
        'address': {'street': street_line(l), 'division': l['address']['suburb'], 'state': l['address']['state'],
                    'postcode': l['address']['postcode'], 'hash': geohash(l['lat'], l['lng'], precision),
                    'coordinates': {'lat': l['lat'], 'lon': l['lng']}},
        'agency': {'name': agency.get('name', ''), 'logo': image_url(agency.get('logo')) or '',
                   'logoBackground': agency.get('brandColour'),
                   'agents': [{'name': AGENTS[a]['name'], 'image': image_url(AGENTS[a].get('photo'))}
                              for a in l.get('agents', []) if a in AGENTS]}}
    for key in ('peopleWanted', 'roomsAvailable'):  # the feed has no key, never a null, for what a listing lacks
        if l.get(key) is not None:
            result['listing'][key] = l[key]
    development = graph_development(l)
    if development:
        result['development'] = {'id': development['id'], 'name': development['name'], 'type': 'SALE',
                                 'logo': development['logo']['image'], 'backgroundColour': agency.get('brandColour'),
                                 'foregroundColour': '#FFFFFF'}
    return result


GEOHASH = '0123456789bcdefghjkmnpqrstuvwxyz'


def geohash(lat, lng, precision):
    ranges, values, out, bits, ch = [[-180.0, 180.0], [-90.0, 90.0]], [lng, lat], '', 0, 0
    while len(out) < precision:
        rng, value = ranges[bits % 2], values[bits % 2]
        mid = (rng[0] + rng[1]) / 2
        ch = ch * 2 + (value >= mid)
        rng[0 if value >= mid else 1] = mid
        bits += 1
        if bits % 5 == 0:
            out, ch = out + GEOHASH[ch], 0
    return out


# ---- the search -------------------------------------------------------------------------------------

def in_locality(l, loc):
    """Whether a listing lies in a locality as the app names it: {id or slug, type}, or {localityId,
    localityType} for featured listings; the locations area resolves data ids and the app's identifiers."""
    rec = locations.find_locality({'id': loc.get('id') or loc.get('localityId'), 'slug': loc.get('slug'),
                                   'type': loc.get('type') or loc.get('localityType') or 'DIVISION'})
    return rec is not None and locations.in_locality(l, rec)


def inside(lat, lng, area):
    """Whether the point lies in the polygon of {lat, lon} points (ray casting)."""
    pts = [(p['lat'], p['lon']) for p in area]
    hit = False
    for (y1, x1), (y2, x2) in zip(pts, pts[1:] + pts[:1]):
        if (y1 > lat) != (y2 > lat) and lng < x1 + (lat - y1) * (x2 - x1) / (y2 - y1):
            hit = not hit
    return hit


def in_range(value, rng):
    """{min, max}: 0 or missing means no bound on that side; a bounded side needs a value."""
    low, high = (rng or {}).get('min') or 0, (rng or {}).get('max') or 0
    if not low and not high:
        return True
    return value is not None and (not low or value >= low) and (not high or value <= high)


def has_words(l, words):
    text = ' '.join([l.get('title') or '', l.get('description') or ''] + l.get('features', [])).lower()
    return all(w in text for w in words)


def has_feature(l, code):
    names = ' | '.join(l.get('features', [])).lower()
    return any(w in names for w in FEATURE_WORDS.get(code, (code.replace('_', ' ').lower(),)))


def listed_on(l, listed):
    days = l.get('listedDaysAgo') or 0
    kind = listed.get('type')
    if kind == 'TODAY':
        return days == 0
    if kind == 'YESTERDAY':
        return days == 1
    if kind == 'WITHIN_LAST_WEEK':
        return days <= NEW_DAYS
    try:
        return listed_date(l) == datetime.strptime(listed.get('date') or '', '%Y-%m-%d').date()
    except ValueError:
        return False


def matches(l, channels, f):
    """Whether a listing of the given channels passes every filter of the app's request."""
    if l['channel'] not in channels:
        return False
    statuses = f.get('propertyStatus')
    if statuses:
        if status(l) not in statuses:
            return False
    elif l['status'] == 'sold' and len(channels) > 1:
        return False  # without a status filter a buy search is of listings for sale
    if f.get('localities') and not any(in_locality(l, loc) for loc in f['localities']):
        return False
    bounds = f.get('bounds')
    if bounds and bounds.get('from') and bounds.get('to'):
        north, west = bounds['from']['lat'], bounds['from']['lon']
        south, east = bounds['to']['lat'], bounds['to']['lon']
        if not (min(south, north) <= l['lat'] <= max(south, north) and min(west, east) <= l['lng'] <= max(west, east)):
            return False
    if f.get('area') and len(f['area']) > 2 and not inside(l['lat'], l['lng'], f['area']):
        return False
    if not in_range(l.get('price'), f.get('price')):
        return False
    for key, field in (('beds', 'bedrooms'), ('baths', 'bathrooms'), ('parking', 'parking'),
                       ('blockSize', 'landArea'), ('floorArea', 'floorArea')):
        if not in_range(l.get(field), f.get(key)):
            return False
    types = set(f.get('propertyTypes') or [])
    if types and not (SAME_TYPES.get(property_type(l), {property_type(l)}) & types
                      or ('DEVELOPMENT' in types and l['channel'] == 'newhomes')):
        return False
    if f.get('onlyWithEvents') and not inspections(l):
        return False
    methods = f.get('saleMethods')
    if methods and sale_method(l) and sale_method(l) not in methods:
        return False
    if f.get('onlyWithPrice') and not re.search(r'\d', l.get('priceDisplay') or ''):
        return False
    if f.get('listedPropertyTypes') is not None and l['channel'] == 'rent' \
            and l.get('rentalType', 'RESIDENTIAL') not in f['listedPropertyTypes']:
        return False
    if f.get('keywords') and not has_words(l, re.findall(r'[\w-]+', f['keywords'].lower())):
        return False
    if any(code and not has_feature(l, code) for code in f.get('listingFeatures') or []):
        return False
    if 'new' in [b.lower() for b in f.get('badges') or []] and not is_new(l):
        return False
    availability = f.get('availability')
    if availability:
        available = l.get('availableDate') or date.today().isoformat()
        if availability.get('max') and available > availability['max']:
            return False
        if availability.get('min') and available < availability['min']:
            return False
    if f.get('listedDate') and not listed_on(l, f['listedDate']):
        return False
    return True


def first_event(l, kind):
    return min((e['startTime'] for e in events(l, kind)), default=None)


def sort_value(criteria, options):
    """The value that each sort criterion the app sends orders by; None for a listing without one."""
    values = {
        'PRICE': lambda l: l.get('price'),
        'DATEUPDATED': lambda l: -(l.get('listedDaysAgo') or 0),
        'ADDRESS': lambda l: (l['address']['suburb'], l['address']['street'], l['address']['streetNumber']),
        'AUCTION': lambda l: first_event(l, 'AUCTION'),
        'INSPECTIONTIME': lambda l: first_event(l, 'INSPECTION'),
        'PROPERTYTYPE': property_type,
        'BEDROOMS': lambda l: l.get('bedrooms') or 0,
        'ROOMSAVAILABLE': lambda l: l.get('roomsAvailable'),
        'PEOPLEWANTED': lambda l: l.get('peopleWanted'),
        'DISTANCE': lambda l: math.hypot(l['lat'] - options.get('lat', 0), l['lng'] - options.get('lon', 0)),
    }
    return values.get(criteria, values['PRICE'])


def sort_listings(found, sort):
    """Sorted by the request's criterion and order, ties by id; listings without a value go last."""
    sort = sort or {}
    value = sort_value((sort.get('criteria') or sort.get('field') or 'PRICE').upper(), sort.get('options') or {})
    found = sorted(found, key=lambda l: l['id'])
    present = [l for l in found if value(l) is not None]
    descending = (sort.get('order') or 'ASC').upper() == 'DESC'
    return sorted(present, key=value, reverse=descending) + [l for l in found if value(l) is None]


def search(channels, body, exclude=()):
    """All listings of the channels that pass the request's filters, in the request's sort order."""
    f = (body or {}).get('filters') or {}
    found = [l for l in DATA['listings'] if l['id'] not in exclude and matches(l, channels, f)]
    return sort_listings(found, (body or {}).get('sort'))


def page(found, body):
    size = body.get('pageSize')
    size = 20 if size is None else int(size)
    start = (max(int(body.get('page') or 1), 1) - 1) * size
    return found[start:start + size]


def clusters(found, precision):
    groups = {}
    for l in found:
        groups.setdefault(geohash(l['lat'], l['lng'], precision), []).append(l)
    return [{'hash': h, 'count': len(ls), 'coordinates': {'lat': sum(l['lat'] for l in ls) / len(ls),
                                                          'lon': sum(l['lng'] for l in ls) / len(ls)}}
            for h, ls in sorted(groups.items())]


@route('POST', r'/wsvc/search/([a-z-]+)')
def search_route(req, query, body, path):
    """H1 /wsvc/search/<type> (SearchApi) and H2 /wsvc/search/{ext} (NewListingsSearchApi)."""
    if path not in CHANNELS_OF_PATH:
        return 404, {'error': 'no search type ' + path}
    body = body if isinstance(body, dict) else {}
    found = search(CHANNELS_OF_PATH[path], body)
    precision = min(max(int((body.get('results') or {}).get('clusters') or 8), 1), 12)
    return {'totalHits': len(found), 'suppressedResults': 0, 'clusters': clusters(found, precision),
            'searchResults': [search_result(l, precision) for l in page(found, body)]}


def featured_result(l):
    """A listing as one entry of the featured listings (ListingHelper.getListingFromFeatured)."""
    agency = AGENCIES.get(l['agency'], {})
    inspection = next(iter(events(l, 'INSPECTION')), None)
    shown = {'listing': {'id': l['id'], 'priceGuide': None, 'photoCount': len(l.get('photos') or []),
                         'videoCount': 1 if l.get('video') else 0, 'propertyType': property_type(l),
                         'listingBadges': {'new': is_new(l), 'sold': l['status'] == 'sold',
                                           'featuredProperty': bool(l.get('featured'))}},
             'url': '%s/%s' % (HOST, slug(l)), 'formattedPrice': l.get('priceDisplay'),
             'features': {'beds': l.get('bedrooms') or 0, 'baths': l.get('bathrooms') or 0, 'parking': l.get('parking') or 0},
             'agency': {'agencyName': agency.get('name', ''), 'agencyLogo': image_url(agency.get('logo'))},
             'address': {'street': street_line(l), 'suburb': l['address']['suburb'], 'state': l['address']['state'],
                         'postcode': l['address']['postcode']},
             'image': {'highRes': image_url((l.get('photos') or [''])[0])}}
    if l.get('tour'):
        shown['listing']['virtualTourUrl'] = l['tour']
    if inspection:
        shown['listing']['nextInspection'] = {'id': inspection['id'], 'type': inspection['type'],
                                              'starttime': inspection['startTime'].replace('T', ' '),
                                              'endtime': inspection['endTime'].replace('T', ' ')}
    return shown


@route('POST', r'/wsvc/listing/simple-featured-multi-locality/?')
def featured_route(req, query, body):
    """The featured listings of the request's localities and listing type, newest first."""
    body = body if isinstance(body, dict) else {}
    channels = [c for c in CHANNELS_OF_TYPE.get(body.get('listingType'), ()) if c != 'sold']
    found = [l for l in DATA['listings'] if l.get('featured') and l['channel'] in channels
             and (not body.get('localities') or any(in_locality(l, loc) for loc in body['localities']))]
    return [featured_result(l) for l in sorted(found, key=lambda l: (l.get('listedDaysAgo') or 0, l['id']))]


@graphql_field('properties')
def properties_field(args, req):
    """properties(listingIds): each id's property in the order asked, null for an unknown id."""
    return [graph_property(listing(i)) for i in args.get('listingIds') or []]


@graphql_field('similarListingsForSearch')
def similar_listings_field(args, req):
    """Listings like the search's: the same filters over the whole region of its localities, less the
    listings already shown, for when a search finds few."""
    if args.get('listingType') not in CHANNELS_OF_TYPE:
        raise GraphQLError('Unknown listingType %s' % args.get('listingType'))
    options = args.get('options') or {}
    filters = dict(args.get('filters') or {})
    regions = {PLACES.get(l['address']['divisionId'], {}).get('region') for l in DATA['listings']
               if any(in_locality(l, loc) for loc in filters.get('localities') or [])}
    if regions:
        filters['localities'] = [{'id': r, 'type': 'REGION'} for r in regions if r]
    found = search(CHANNELS_OF_TYPE[args['listingType']], {'filters': filters},
                   exclude=set(options.get('excludeListingIds') or []))
    limit = options.get('limit') or options.get('minResults') or 10
    return {'similarProperties': [graph_property(l) for l in found[:limit]], 'queryObject': filters,
            'skippedAttempts': 0, 'totalAttempts': 1, 'totalDuration': 0, 'totalMatched': len(found)}


# ---- placeholder images -----------------------------------------------------------------------------

def solid_png(rgb, size=96):
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    rows = (b'\x00' + bytes(rgb) * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def colour_of(name):
    """A distinct mid-tone colour for each listing, agent or agency (a hue from the name's checksum)."""
    hue = (zlib.crc32(name.encode()) % 360) / 60.0
    x = 1 - abs(hue % 2 - 1)
    r, g, b = [(1, x, 0), (x, 1, 0), (0, 1, x), (0, x, 1), (x, 0, 1), (1, 0, x)][int(hue) % 6]
    return tuple(int(60 + 150 * c) for c in (r, g, b))


@route('GET', r'/images/([\w.-]+?)(?:_(?:l|m|pm|ps|hd|pl|s))?\.(?:png|jpg|jpeg|webp)')
def image_route(req, query, body, name):
    """The plain solid-colour placeholder at a listing's photo or floor plan path, or an agent's or
    agency's image path; size suffixes the app adds (_pl, _m ...) give the same picture."""
    owner = re.sub(r'-(\d+|plan)$', '', name)
    return 200, solid_png(colour_of(owner)), 'image/png'
