"""Stand-in backend routes for listing details and what opens from them (issue 22): the GraphQL
property by listing id, street address id, slug or URL, the early-access listing of a token, the
nearby sales of a coordinate, and the directions and places servers that travel times use. Every
answer is computed from data.json."""
import math
from datetime import date, timedelta

from server import DATA, GraphQLError, graphql_field, request_user, route

TYPES = {'buy': 'SALES_RESIDENTIAL', 'sold': 'SALES_RESIDENTIAL', 'rent': 'RENTAL_RESIDENTIAL',
         'share': 'SHARE_RESIDENTIAL', 'commercial': 'SALES_COMMERCIAL', 'business': 'SALES_BUSINESS',
         'newhomes': 'DEVELOPMENTS_RESIDENTIAL'}
STATUS = {'buy': 'FOR_SALE', 'sold': 'SOLD', 'rent': 'FOR_RENT', 'share': 'FOR_RENT', 'commercial': 'FOR_SALE',
          'business': 'FOR_SALE', 'newhomes': 'FOR_SALE'}
ZONE = {'VIC': '+11:00', 'NSW': '+11:00'}


def find(kind, key, value):
    return next((r for r in DATA.get(kind, []) if r.get(key) == value), None)


def locality(kind, ident):
    return find_in(DATA['localities'][kind], ident)


def find_in(records, ident):
    return next((r for r in records if r['id'] == ident), None)


def host(req):
    return 'https://' + (req.headers.get('Host') or 'www.service.example').split(':')[0]


def distance_km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def street_address_id(listing):
    a = listing['address']
    return '-'.join(x for x in ('addr', a['unitNumber'], a['streetNumber'], a['streetId']) if x)


def same_address(listing):
    return [l for l in DATA['listings'] if street_address_id(l) == street_address_id(listing)]


def slug(listing):
    a = listing['address']
    return '-'.join([a['streetNumber'], a['street'], a['suburb'], a['state'], a['postcode']]).lower().replace(' ', '-')


def line1(listing):
    a = listing['address']
    return (a['unitNumber'] + '/' if a['unitNumber'] else '') + a['streetNumber'] + ' ' + a['street']


def timestamp(local, state='VIC'):
    """A day or a local time of the data set as the server's ISO time, with the state's zone."""
    if not local:
        return None
    return (local if 'T' in local else local + 'T00:00:00') + ZONE.get(state, '+10:00')


def listed_date(listing):
    return date.today() - timedelta(days=listing.get('listedDaysAgo') or 0)


def median(values):
    values = sorted(values)
    if not values:
        return None
    mid = len(values) // 2
    return values[mid] if len(values) % 2 else (values[mid - 1] + values[mid]) // 2


def sold_nearby(lat, lng, bedrooms=None, kind=None, exclude=None):
    """The sold listings nearest the point first, of the property type and within a bedroom of the count when given."""
    sold = [l for l in DATA['listings'] if l['channel'] == 'sold' and l['id'] != exclude
            and (bedrooms is None or abs(l['bedrooms'] - bedrooms) <= 1) and (kind is None or l['propertyType'] == kind)]
    return sorted(sold, key=lambda l: distance_km(lat, lng, l['lat'], l['lng']))


def nearby_sales(lat, lng, bedrooms, kind, exclude=None):
    """Sales within 5 km of the point of its kind of home, nearest first."""
    found = [l for l in sold_nearby(lat, lng, bedrooms, kind, exclude) if distance_km(lat, lng, l['lat'], l['lng']) <= 5]
    prices = [l['soldPrice'] for l in found]
    radius = max([distance_km(lat, lng, l['lat'], l['lng']) for l in found] or [0])
    return {'bedrooms': bedrooms, 'propertyType': (kind or '').upper(), 'searchRadius': round(radius, 2),
            'count': len(found), 'priceLow': min(prices or [0]), 'priceMedian': median(prices) or 0,
            'priceHigh': max(prices or [0]), 'nodes': [{'listing': {'id': l['id']}} for l in found]}


def price_estimate(listing):
    """From the division's sales: the median price of a bedroom times the home's bedrooms."""
    division = listing['address']['divisionId']
    sold = [l for l in DATA['listings'] if l['channel'] == 'sold' and l['address']['divisionId'] == division and l['bedrooms']]
    if not sold or not listing['bedrooms']:
        return None
    medium = median([l['soldPrice'] // l['bedrooms'] for l in sold]) * listing['bedrooms']
    return {'lower': int(medium * 0.9), 'medium': medium, 'upper': int(medium * 1.1),
            'lastUpdated': max(l['soldDate'] for l in sold) + 'T00:00:00Z',
            'confidence': 'HIGH' if len(sold) > 2 else 'MEDIUM' if len(sold) > 1 else 'LOW', 'source': 'Sales nearby'}


def rental_estimate(listing):
    division = listing['address']['divisionId']
    rents = [l['price'] for l in DATA['listings'] if l['channel'] == 'rent' and l['address']['divisionId'] == division
             and l['bedrooms'] == listing['bedrooms']]
    estimate = price_estimate(listing)
    if not rents:
        return None
    weekly = median(rents)
    return {'weeklyRentEstimate': weekly, 'confidence': 'HIGH' if len(rents) > 1 else 'LOW',
            'lastUpdated': date.today().isoformat() + 'T00:00:00Z',
            'rentalYield': round(weekly * 52 * 100 / estimate['medium'], 1) if estimate else None}


def school_type(school):
    return 'PRIMARY_SCHOOL' if school['yearRange'].endswith('-6') else 'HIGH_SCHOOL'


def division_of(listing):
    return locality('divisions', listing['address']['divisionId']) or {}


def address_of(listing, req):
    a = listing['address']
    division = division_of(listing)
    district = locality('districts', division.get('district')) or {}
    region = locality('regions', division.get('region')) or {}
    full = '%s, %s %s %s' % (line1(listing), a['suburb'], a['state'], a['postcode'])
    lat, lng = listing['lat'], listing['lng']
    sales = [l for l in DATA['listings'] if l['channel'] == 'sold' and l['address']['divisionId'] == a['divisionId']]
    houses = [l['soldPrice'] for l in sales if l['propertyType'] == 'house']
    units = [l['soldPrice'] for l in sales if l['propertyType'] != 'house']
    return {
        'id': street_address_id(listing), 'slug': slug(listing), 'postcode': a['postcode'], 'line1': line1(listing),
        'line2': '%s %s %s' % (a['suburb'], a['state'], a['postcode']), 'formattedFull': full,
        'isUnit': bool(a['unitNumber']), 'coordinates': {'latitude': lat, 'longitude': lng},
        'street': {'id': a['streetId']},
        'division': {'id': a['divisionId'], 'name': a['suburb'], 'activeAgents': None, 'activeAgencies': None,
                     'statistics': {'houseMedianPrice': median(houses), 'housePriceYearlyDelta': None,
                                    'unitMedianPrice': median(units), 'unitPriceYearlyDelta': None}},
        'district': {'name': district.get('name')}, 'region': {'name': region.get('name')},
        'state': {'abbreviation': a['state']},
        'nearbyPOIs': sorted(({'name': s['name'], 'type': school_type(s),
                               'distance': round(distance_km(lat, lng, s['lat'], s['lng']), 2)}
                              for s in DATA['schools'] if s['state'] == a['state']), key=lambda p: p['distance']),
        'cadastralParcel': {'blockMapImageUrl': None, 'legalDescription': None, 'unimprovedValues': []},
        'nearbySales': nearby_sales(lat, lng, listing['bedrooms'], listing['propertyType'], listing['id']),
        'nbnDetails': division.get('nbn'),
        'priceEstimate': price_estimate(listing), 'rentalEstimate': rental_estimate(listing),
        'perils': division.get('perils'),
    }


def agent_of(agent, req):
    return {'agentId': agent['id'], 'name': agent['name'], 'type': 'AGENT', 'phone': agent['phone'],
            'jobTitle': agent['position'], 'profileUrl': host(req) + '/agent/' + agent['id'],
            'profilePhoto': host(req) + agent['photo'], 'description': None, 'isEmailContactable': bool(agent['email']),
            'awards': lambda args, r: [{'name': n, 'description': n, 'badgeLabel': n, 'isHighlighted': True, 'logoUrl': None}
                                       for n in agent['awards']],
            'inclusions': None,
            'reviewProfile': {'reviewCount': len(agent['reviews']),
                              'overallRating': round(sum(r['rating'] for r in agent['reviews']) / max(1, len(agent['reviews'])), 1)}}


def agency_of(agency, listing, req):
    return {'agencyId': agency['id'], 'name': agency['name'], 'type': 'AGENCY', 'logoBackgroundColour': agency['brandColour'],
            'phone': agency['phone'], 'website': None, 'profileUrl': host(req) + '/agency/' + agency['id'],
            'flags': [], 'description': None,
            'images': {'tinyLogo': host(req) + agency['logo'], 'logo': host(req) + agency['logo']},
            'agents': [agent_of(find('agents', 'id', a), req) for a in (listing or {}).get('agents', [])],
            'address': {'id': 'addr-' + agency['id'], 'line1': agency['address'].split(',')[0],
                        'line2': agency['address'].split(', ', 1)[-1], 'formattedFull': agency['address'],
                        'isUnit': False, 'coordinates': {'latitude': agency['lat'], 'longitude': agency['lng']},
                        'division': {'name': (locality('divisions', agency['division']) or {}).get('name')},
                        'state': {'abbreviation': agency['address'].split()[-2]}}}


def media_of(listing, req):
    items = [{'type': 'PHOTO', 'imageSrc': host(req) + p, 'title': 'Photo %d' % (i + 1)} for i, p in enumerate(listing['photos'])]
    items += [{'type': 'FLOORPLAN', 'imageSrc': host(req) + p, 'title': 'Floor plan'} for p in listing['floorplans']]
    if listing['video']:
        items.append({'type': 'VIDEO', 'imageSrc': host(req) + listing['photos'][0],
                      'mediaSrc': 'https://www.youtube.com/watch?v=' + listing['video'], 'title': 'Video'})
    if listing['tour']:
        items.append({'type': 'VIRTUAL_TOUR', 'imageSrc': host(req) + listing['photos'][0], 'mediaSrc': listing['tour'],
                      'title': '3D tour'})
    for order, item in enumerate(items):
        item['order'] = order

    def pick(args, r):
        chosen = [i for i in items if not args.get('types') or i['type'] in args['types']]
        return chosen[:args['first']] if args.get('first') else chosen
    return {'items': pick, 'photoCount': len(listing['photos'])}


def events_of(listing):
    state = listing['address']['state']
    inspections = [{'id': '%s-i%d' % (listing['id'], n), 'type': 'INSPECTION', 'venue': 'On Site',
                    'startTime': timestamp(i['start'], state), 'endTime': timestamp(i['end'], state)}
                   for n, i in enumerate(listing['inspections'])]
    auctions = [{'id': listing['id'] + '-a', 'type': 'AUCTION', 'venue': 'On Site', 'auctionUrl': None,
                 'hasOnlineAuction': False, 'startTime': timestamp(listing['auction'], state), 'endTime': None}] \
        if listing['auction'] else []
    return lambda args, r: inspections if args.get('type') == 'INSPECTION' else auctions if args.get('type') == 'AUCTION' \
        else inspections + auctions


def history_of(listing, req):
    """Each listing of the same address, newest first: listed, and sold when it sold."""
    events = []
    for l in same_address(listing):
        agency = find('agencies', 'id', l['agency'])
        sold = l['soldDate']
        events.append({
            'date': sold or listed_date(l).isoformat(),
            'agents': [{'agency': {'name': agency['name']}}] if agency else [],
            'listing': {'id': l['id'], 'daysOnMarket': l.get('listedDaysAgo'), 'relistedDate': None,
                        'saleMethod': l.get('soldMethod') or ('AUCTION' if l['auction'] else 'PRIVATE_TREATY'),
                        'price': l['priceDisplay'], 'type': TYPES.get(l['channel']),
                        'media': {'items': [{'order': 0, 'type': 'PHOTO', 'imageSrc': host(req) + l['photos'][0], 'title': ''}]}},
            'features': features_of(l),
            'transfer': {'contractDate': sold, 'transferDate': sold, 'transferType': 'SALE', 'purpose': None,
                         'blockSize': l['landArea'], 'price': l['soldPrice'], 'unimprovedValue': None,
                         'unimprovedValueRatio': None, 'source': 'Land registry'} if sold else None})
    events.sort(key=lambda e: e['date'], reverse=True)
    return ([e for e in events if e['listing']['type'] != 'RENTAL_RESIDENTIAL'],
            [e for e in events if e['listing']['type'] == 'RENTAL_RESIDENTIAL'])


def features_of(listing):
    return {'propertyType': listing['propertyType'].upper(), 'bedrooms': listing['bedrooms'], 'eer': None,
            'buildingSize': listing['floorArea'],
            'bathrooms': {'total': listing['bathrooms'], 'bathrooms': listing['bathrooms'], 'ensuites': 0},
            'parking': {'total': listing['parking'], 'garages': listing['parking'], 'carports': 0, 'other': 0}}


def key_details(listing):
    rows = [('Property type', listing['propertyType'].title(), 'simple')]
    if listing['landArea']:
        rows.append(('Land size', str(listing['landArea']), 'area'))
    if listing['floorArea']:
        rows.append(('Floor area', str(listing['floorArea']), 'area'))
    rows.append(('Listed', listed_date(listing).strftime('%-d %b %Y'), 'simple'))
    return [{'label': label, 'value': value, 'type': kind, 'link': None, 'note': None, 'approximate': False}
            for label, value, kind in rows]


def soi_of(listing):
    if listing['channel'] != 'buy' or listing['address']['state'] != 'VIC':
        return None
    sales = sold_nearby(listing['lat'], listing['lng'], kind=listing['propertyType'], exclude=listing['id'])[:3]
    division = [l['soldPrice'] for l in DATA['listings'] if l['channel'] == 'sold'
                and l['address']['divisionId'] == listing['address']['divisionId'] and l['propertyType'] == listing['propertyType']]
    return {'declaration': None, 'documentationUrl': 'https://www.listings.example/soi/%s.pdf' % listing['id'],
            'estimatedPrice': {'lower': int(listing['price'] * 0.95), 'upper': int(listing['price'] * 1.05)},
            'median': {'price': median(division), 'type': listing['propertyType'].upper(), 'dateFrom': None, 'dateTo': None,
                       'suburb': listing['address']['suburb'], 'source': 'Sales in the suburb'},
            'comparableSales': [{'price': s['soldPrice'], 'date': timestamp(s['soldDate']), 'address': line1(s)} for s in sales]}


def property_of(listing, req, off_market=False):
    """A listing as the GraphQL Property type: its address, features, listing, agencies and history."""
    agency = find('agencies', 'id', listing['agency'])
    sales, rentals = history_of(listing, req)
    price = listing['priceDisplay']
    kind = 'OFF_MARKET' if off_market else TYPES.get(listing['channel'])
    return {
        '__typename': 'Property',
        'address': address_of(listing, req),
        'features': features_of(listing),
        'development': None,
        'history': sales, 'rentalHistory': rentals,
        'derived': {'keyDetails': key_details(listing)},
        'integrations': {'applyOnline': {'url': 'https://apply.listings.example/%s' % listing['id'], 'provider': 'Apply'}
                         if listing['channel'] in ('rent', 'share') else None, 'bookInspection': None},
        'agencies': [agency_of(agency, listing, req)] if agency and not off_market else [],
        'listing': {
            'id': None if off_market else listing['id'],
            'url': 'https://www.listings.example/%s-%s' % (slug(listing), listing['id']), 'type': kind,
            'title': listing['title'], 'description': listing['description'], 'price': price, 'fullPrice': price,
            'priceLower': listing['price'], 'priceUpper': listing['price'], 'priceGuide': price,
            'saleMethod': 'AUCTION' if listing['auction'] else 'PRIVATE_TREATY',
            'status': STATUS.get(listing['channel']), 'publicVisibleDate': timestamp(listed_date(listing).isoformat()),
            'editDate': None, 'pageViews': 40 + 7 * len(listing['description']) // 10,
            'inclusions': None, 'annotations': [{'badge': 'featuredProperty', 'label': 'Featured'}] if listing['featured'] else [],
            'relistedDate': None, 'agentMessage': None, 'scheduledMarketDate': None,
            'availableNow': listing['channel'] in ('rent', 'share') and not listing['availableDate'],
            'availableFrom': timestamp(listing['availableDate']),
            'peopleWanted': None, 'currentOccupants': None, 'roomsAvailable': None, 'suitableApplicants': [],
            'features': listing['features'],
            'events': events_of(listing),
            'soi': soi_of(listing), 'featuredArticle': None,
            'media': media_of(listing, req), 'firstImage': media_of(listing, req)['items']({}, req)[0],
            'primaryFeatures': [], 'secondaryFeatures': [], 'depth': None,
            'daysOnMarket': listing.get('listedDaysAgo'),
        },
    }


def listing_by_url(url):
    last = url.rstrip('/').split('/')[-1].split('?')[0]
    return find('listings', 'id', last.split('-')[-1]) or next(
        (l for l in DATA['listings'] if slug(l) == last or street_address_id(l) == last), None)


def current_at(street_id):
    """The listing of a street address: an off-market home is one whose listings have all sold."""
    homes = [l for l in DATA['listings'] if street_address_id(l) == street_id]
    current = [l for l in homes if l['channel'] != 'sold']
    return (current[0], False) if current else (max(homes, key=lambda l: l['soldDate']), True) if homes else (None, False)


@graphql_field('property')
def property_field(args, req):
    if args.get('listingId'):
        listing = find('listings', 'id', str(args['listingId']))
        return property_of(listing, req) if listing else None
    if args.get('streetAddressId'):
        listing, off_market = current_at(args['streetAddressId'])
        return property_of(listing, req, off_market) if listing else None
    listing = listing_by_url(args.get('slug') or args.get('url') or '')
    if listing is None:
        return None
    listing, off_market = current_at(street_address_id(listing))
    return property_of(listing, req, off_market)
