"""Listing details of the stand-in backend (see server.py): the GraphQL property by listing id,
street address id, slug or URL (the listings module's property with what the details add: history,
schools, nearby sales, statement of information, estimates, NBN and perils), the early-access listing of
a token, the nearby sales of a coordinate, and stand-ins for the directions and places servers that
travel times use. Every answer is computed from data.json.
"""
import math
from datetime import date

from server import DATA, graphql_field, route
from listings import (LISTINGS, LISTING_TYPES, PLACES, graph_agent, graph_property, image_url, listed_date,
                      property_type, sale_method, street_line)
from locations import by_id
from research import profile_of

ZONES = {'VIC': '+11:00', 'NSW': '+11:00'}


def timestamp(local, state='VIC'):
    """A day or a local time of the data set as the server's ISO time, in the state's zone."""
    if not local:
        return None
    return (local if 'T' in local else local + 'T00:00:00') + ZONES.get(state, '+10:00')


def distance_km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def median(values):
    values = sorted(v for v in values if v is not None)
    if not values:
        return None
    mid = len(values) // 2
    return values[mid] if len(values) % 2 else (values[mid - 1] + values[mid]) // 2


def home(l):
    a = l['address']
    return a.get('unitNumber'), a['streetNumber'], a['streetId']


def sold_near(lat, lng, kind=None, bedrooms=None, exclude=None):
    """Sold listings nearest the point first: of the property type, and within a bedroom, when given."""
    sold = [l for l in DATA['listings'] if l['status'] == 'sold' and l['id'] != exclude
            and (kind is None or property_type(l) == kind) and (bedrooms is None or abs(l['bedrooms'] - bedrooms) <= 1)]
    return sorted(sold, key=lambda l: distance_km(lat, lng, l['lat'], l['lng']))


def nearby_sales(lat, lng, bedrooms, kind, exclude=None, radius_km=5):
    found = [l for l in sold_near(lat, lng, kind, bedrooms, exclude) if distance_km(lat, lng, l['lat'], l['lng']) <= radius_km]
    prices = [l['soldPrice'] for l in found]
    return {'bedrooms': bedrooms, 'propertyType': kind, 'count': len(found),
            'searchRadius': round(max([distance_km(lat, lng, l['lat'], l['lng']) for l in found] or [0]), 2),
            'priceLow': min(prices or [0]), 'priceMedian': median(prices) or 0, 'priceHigh': max(prices or [0]),
            'nodes': [{'listing': {'id': l['id']}} for l in found]}


def sold_in(division):
    return [l for l in DATA['listings'] if l['status'] == 'sold' and l['address']['divisionId'] == division]


def price_estimate(l):
    """The division's median sold price of a bedroom times the home's bedrooms, within a tenth."""
    sold = [s for s in sold_in(l['address']['divisionId']) if s['bedrooms']]
    if not sold or not l['bedrooms']:
        return None
    medium = median(s['soldPrice'] // s['bedrooms'] for s in sold) * l['bedrooms']
    return {'lower': medium * 9 // 10, 'medium': medium, 'upper': medium * 11 // 10, 'source': 'Sales in the suburb',
            'lastUpdated': max(s['soldDate'] for s in sold) + 'T00:00:00Z',
            'confidence': 'HIGH' if len(sold) > 2 else 'MEDIUM' if len(sold) > 1 else 'LOW'}


def rental_estimate(l):
    """The division's median weekly rent of homes with as many bedrooms, and its yield on the estimate."""
    rents = [r['price'] for r in DATA['listings'] if r['channel'] == 'rent' and r['bedrooms'] == l['bedrooms']
             and r['address']['divisionId'] == l['address']['divisionId']]
    if not rents:
        return None
    weekly, estimate = median(rents), price_estimate(l)
    return {'weeklyRentEstimate': weekly, 'confidence': 'MEDIUM' if len(rents) > 1 else 'LOW',
            'lastUpdated': date.today().isoformat() + 'T00:00:00Z',
            'rentalYield': round(weekly * 52 * 100 / estimate['medium'], 1) if estimate else None}


def schools_near(l):
    return sorted(({'name': s['name'], 'type': 'PRIMARY_SCHOOL' if s['yearRange'].endswith('-6') else 'HIGH_SCHOOL',
                    'distance': round(distance_km(l['lat'], l['lng'], s['lat'], s['lng']), 2)}
                   for s in DATA['schools'] if s['state'] == l['address']['state']), key=lambda p: p['distance'])


def history(l):
    """Each listing of the same home, newest first: its listing, and its sale once it sold."""
    events = []
    for h in (x for x in DATA['listings'] if home(x) == home(l)):
        agency = next((a for a in DATA['agencies'] if a['id'] == h['agency']), None)
        sold = timestamp(h['soldDate'], h['address']['state'])
        events.append({
            'date': sold or timestamp(listed_date(h).isoformat(), h['address']['state']),
            'agents': [{'agency': {'name': agency['name']}}] if agency else [],
            'listing': {'id': h['id'], 'type': LISTING_TYPES[h['channel']], 'price': h['priceDisplay'],
                        'daysOnMarket': h.get('listedDaysAgo'), 'relistedDate': None, 'saleMethod': sale_method(h),
                        'media': {'items': [{'order': 0, 'type': 'PHOTO', 'imageSrc': image_url(h['photos'][0]), 'title': ''}]}},
            'features': graph_property(h)['features'],
            'transfer': {'contractDate': sold, 'transferDate': sold, 'transferType': 'SALE', 'purpose': None,
                         'blockSize': h.get('landArea'), 'price': h['soldPrice'], 'unimprovedValue': None,
                         'unimprovedValueRatio': None, 'source': 'Land titles office'} if sold else None})
    events.sort(key=lambda e: e['date'], reverse=True)
    return events


def key_details(l):
    rows = [('Property type', l['propertyType'].title(), 'simple')]
    if l.get('landArea'):
        rows.append(('Land size', str(l['landArea']), 'area'))
    if l.get('floorArea'):
        rows.append(('Floor area', str(l['floorArea']), 'area'))
    rows.append(('Listed', listed_date(l).strftime('%-d %b %Y'), 'simple'))
    return [{'label': label, 'value': value, 'type': kind, 'link': None, 'note': None, 'approximate': False}
            for label, value, kind in rows]


def statement_of_information(l):
    """Victoria's statement for a home for sale: its price range, the suburb's median and three sales like it;
    the document alone where the suburb has no sales of its kind."""
    if l['channel'] != 'buy' or l['address']['state'] != 'VIC':
        return None
    alike = sold_near(l['lat'], l['lng'], property_type(l), exclude=l['id'])[:3]
    suburb = median(s['soldPrice'] for s in sold_in(l['address']['divisionId']) if property_type(s) == property_type(l))
    return {'declaration': None, 'documentationUrl': 'https://www.listingsite.example/soi/%s.pdf' % l['id'],
            'estimatedPrice': {'lower': l['price'] * 95 // 100, 'upper': l['price'] * 105 // 100},
            'median': {'price': suburb, 'type': property_type(l), 'suburb': l['address']['suburb'],
                       'source': 'Sales in the suburb', 'dateFrom': None, 'dateTo': None} if suburb else None,
            'comparableSales': [{'price': s['soldPrice'], 'date': timestamp(s['soldDate']), 'address': street_line(s)}
                                for s in alike]}


def detail_property(l, off_market=False):
    """A listing as the details' GraphQL Property. An off-market home is one whose listings have all
    sold: its listing is of type OFF_MARKET with no id, and no agency shows it."""
    if l is None:
        return None
    prop = graph_property(l)
    state = l['address']['state']
    division = PLACES.get(l['address']['divisionId'], {})
    sold = sold_in(l['address']['divisionId'])
    prop['address']['division'].update(statistics={
        'houseMedianPrice': median(s['soldPrice'] for s in sold if property_type(s) == 'HOUSE'),
        'unitMedianPrice': median(s['soldPrice'] for s in sold if property_type(s) != 'HOUSE'),
        'housePriceYearlyDelta': None, 'unitPriceYearlyDelta': None}, activeAgents=None, activeAgencies=None,
        profile=profile_of(by_id('divisions', l['address']['divisionId'])) if by_id('divisions', l['address']['divisionId']) else None)
    prop['address'].update(
        nearbyPOIs=schools_near(l), nbnDetails=division.get('nbn'), perils=division.get('perils'),
        cadastralParcel={'blockMapImageUrl': None, 'legalDescription': None, 'unimprovedValues': []},
        nearbySales=nearby_sales(l['lat'], l['lng'], l['bedrooms'], property_type(l), l['id']),
        priceEstimate=price_estimate(l), rentalEstimate=rental_estimate(l))
    prop['listing'].update(
        publicVisibleDate=timestamp(listed_date(l).isoformat(), state), editDate=None,
        availableFrom=timestamp(l.get('availableDate'), state), priceGuide=l['priceDisplay'],
        pageViews=len(l['description']) + 10 * len(l['photos']), soi=statement_of_information(l),
        suitableApplicants=[], primaryFeatures=[], secondaryFeatures=[], featuredArticle=None)
    prop['agencies'] = [dict(a, agents=[graph_agent(x) for x in l['agents']]) for a in prop['agencies']]
    rents = [e for e in history(l) if e['listing']['type'] == 'RENTAL_RESIDENTIAL']
    prop.update(history=[e for e in history(l) if e not in rents], rentalHistory=rents,
                derived={'keyDetails': key_details(l)},
                integrations={'bookInspection': None,
                              'applyOnline': {'url': 'https://apply.listingsite.example/%s' % l['id'], 'provider': 'Apply'}
                              if l['channel'] in ('rent', 'share') else None})
    if off_market:
        prop['listing'].update(id=None, type='OFF_MARKET', status=None, inspections=None, auctions=None, soi=None)
        prop['agencies'] = []
    return prop


def at_home(l):
    """The home's current listing, or its last sale (off market) when it has none."""
    listings = [x for x in DATA['listings'] if home(x) == home(l)]
    current = [x for x in listings if x['status'] != 'sold']
    return detail_property(current[0]) if current else detail_property(max(listings, key=lambda x: x['soldDate']), True)


def by_address_id(address_id):
    return next((l for l in DATA['listings'] if 'adr-' + l['id'] == address_id), None)


def by_slug_or_url(text):
    last = (text or '').split('?')[0].rstrip('/').split('/')[-1]
    return LISTINGS.get(last.split('-')[-1]) or next(
        (l for l in DATA['listings'] if last in (graph_property(l)['address']['slug'], 'adr-' + l['id'])), None)


@graphql_field('property')
def property_field(args, req):
    """property(listingId | streetAddressId | slug | url): a listing by its id; a home by its address
    id, slug or URL, as it stands now (its current listing, else off market)."""
    if args.get('listingId'):
        return detail_property(LISTINGS.get(str(args['listingId'])))
    l = by_address_id(args['streetAddressId']) if args.get('streetAddressId') else by_slug_or_url(args.get('slug') or args.get('url'))
    return at_home(l) if l else None


@graphql_field('earlyAccess')
def early_access_field(args, req):
    """earlyAccess(token): the pre-market listing that an alert's early-access token opens, until the
    day it goes on the market; an unknown or spent token gives null."""
    l = next((x for x in DATA['listings'] if (x.get('earlyAccess') or {}).get('token') == args.get('token')), None)
    if l is None or l['earlyAccess']['marketDate'] <= date.today().isoformat():
        return None
    access = l['earlyAccess']
    owner = next((u for u in DATA['users'] if u['email'] == access['user']), {})
    prop = detail_property(l)
    prop['listing'].update(type='SALES_EARLY_ACCESS', scheduledMarketDate=timestamp(access['marketDate'], l['address']['state']))
    return {'alertName': access['alertName'], 'alertId': access['alertId'], 'username': owner.get('firstName'),
            'searchUrl': 'https://www.listingsite.example/buy/in-%s/list-1' % l['address']['suburb'].lower(),
            'property': prop}


@graphql_field('getNearbySalesByCoordinates')
def nearby_sales_field(args, req):
    """The sold homes within 5 km of the coordinates like the one asked for, nearest first."""
    at = args.get('coordinates') or {}
    return nearby_sales(at.get('lat'), at.get('lon'), args.get('bedrooms'), args.get('propertyType'))


# ---- stand-ins for Google's places and directions servers, which no machine here reaches --------------

SPEEDS_KMH = {'driving': 40, 'transit': 25, 'bicycling': 15, 'walking': 5}
ROAD_FACTOR = 1.3  # roads and tracks run about a third longer than the straight line


def known_places():
    """The data set's places, schools and agency offices, each with a name, an address and a point."""
    schools = [{'id': s['id'], 'name': s['name'], 'lat': s['lat'], 'lng': s['lng'],
                'address': '%s, %s %s' % ((PLACES.get(s['division']) or {}).get('name', ''), s['state'], s['postcode'])}
               for s in DATA['schools']]
    offices = [{'id': a['id'], 'name': a['name'], 'address': a['address'], 'lat': a['lat'], 'lng': a['lng']}
               for a in DATA['agencies']]
    return DATA.get('places', []) + schools + offices


@route('GET', r'/maps/api/place/textsearch/json')
def place_search(req, query, body):
    """Places whose name or address holds every word typed, nearest the given location first."""
    words = (query.get('query') or [''])[0].lower().split()
    found = [p for p in known_places() if words and all(w in (p['name'] + ' ' + p['address']).lower() for w in words)]
    if query.get('location'):
        lat, lng = map(float, query['location'][0].split(','))
        found.sort(key=lambda p: distance_km(lat, lng, p['lat'], p['lng']))
    return {'status': 'OK' if found else 'ZERO_RESULTS',
            'results': [{'place_id': p['id'], 'name': p['name'], 'formatted_address': p['address'],
                         'geometry': {'location': {'lat': p['lat'], 'lng': p['lng']}}} for p in found]}


def duration_text(minutes):
    hours, mins = divmod(max(1, round(minutes)), 60)
    text = '%d min%s' % (mins, '' if mins == 1 else 's') if mins else ''
    return ('%d hour%s %s' % (hours, '' if hours == 1 else 's', text)).strip() if hours else text


@route('GET', r'/maps/api/distancematrix/json')
def distance_matrix(req, query, body):
    """Travel from each origin to each destination ("lat,lng", joined by |): the road distance and the
    time at the mode's speed."""
    points = lambda key: [tuple(map(float, p.split(','))) for p in (query.get(key) or [''])[0].split('|') if p]
    speed = SPEEDS_KMH.get((query.get('mode') or ['driving'])[0])
    if speed is None:
        return {'status': 'INVALID_REQUEST', 'rows': []}
    rows = []
    for origin in points('origins'):
        elements = []
        for destination in points('destinations'):
            km = distance_km(*origin, *destination) * ROAD_FACTOR
            elements.append({'status': 'OK', 'distance': {'value': round(km * 1000), 'text': '%.1f km' % km},
                             'duration': {'value': round(km / speed * 3600), 'text': duration_text(km / speed * 60)}})
        rows.append({'elements': elements})
    return {'status': 'OK', 'rows': rows}
