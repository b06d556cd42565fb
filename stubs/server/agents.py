"""Agents and agencies of the stand-in backend (see server.py): the GraphQL agent and agency
profiles (their stats counted from the data set's listings, reviews a page at a time, awards, current and
sold listings), the listings of a profile by type, the agent and agency search of localities with its
sorts, and the enquiries, appraisal requests and private inspection (HomePass) bookings that the app
sends, each checked and kept in memory while the server runs.
"""
import re
from datetime import datetime, timedelta, timezone

from server import DATA, GraphQLError, graphql_field, route
from listings import AGENCIES, AGENTS, HOST, LISTINGS, graph_agency, graph_agent, graph_property, image_url
from locations import find_locality, in_locality

ENQUIRIES, APPRAISALS, BOOKINGS = [], [], []
REVIEWS_PAGE = 5  # reviews that a profile shows before more are asked for
EMAIL = re.compile(r'^[^@\s]+@[^@\s]+\.[^@\s]+$')
RENT_CHANNELS = ('rent', 'share')
# The listings of a profile by the type that the app asks for (AgentAgencyPropertyType, the
# listings' SALES/RENTALS/SOLD/RENTED aliases).
LISTING_KINDS = {'FOR_SALE': 'sales', 'SALES': 'sales', 'FOR_RENT': 'rentals', 'RENTALS': 'rentals',
                 'SOLD': 'sold', 'RENTED': 'rented'}


def kind_of(l):
    if l['status'] == 'sold':
        return 'soldDevelopments' if l['channel'] == 'newhomes' else 'sold'
    if l['status'] == 'leased':
        return 'rented'
    if l['channel'] == 'newhomes':
        return 'developments'
    return 'rentals' if l['channel'] in RENT_CHANNELS else 'sales'


def listings_of(profile_id, is_agency, localities=None):
    """The data set's listings of an agent (any listing naming them) or an agency, newest first,
    only those in the localities when they are given."""
    places = [p for p in map(find_locality, localities or []) if p]
    found = [l for l in DATA['listings'] if (l['agency'] == profile_id if is_agency else profile_id in l['agents'])
             and (localities is None or any(in_locality(l, p) for p in places))]
    return sorted(found, key=lambda l: (l.get('listedDaysAgo') or 0, l['id']))


def stats(profile_id, is_agency, localities=None):
    """Counts of the profile's listings: current sales, rentals and developments, and sold ones (a
    sale where an agent is not the listing's first agent counts as their secondary sale), and the
    average days that its sold listings were advertised."""
    found = listings_of(profile_id, is_agency, localities)
    counts = {k: 0 for k in ('sales', 'sold', 'soldSecondary', 'rentals', 'rented', 'rentedSecondary',
                             'developments', 'soldDevelopments', 'soldDevelopmentsSecondary')}
    for l in found:
        kind = kind_of(l)
        secondary = not is_agency and kind in ('sold', 'rented', 'soldDevelopments') and l['agents'][0] != profile_id
        counts[kind + 'Secondary' if secondary else kind] += 1
    days = [l.get('listedDaysAgo') or 0 for l in found if l['status'] == 'sold']
    counts['saleStats'] = {'daysOnMarket': sum(days) // len(days) if days else 0}
    return counts


def review(r, owner, agency):
    """A review of the data set; the property it is about lies in the agency's suburb."""
    suburb = find_locality({'type': 'DIVISION', 'id': agency['division']})
    return {'title': '%d star review' % r['rating'], 'description': r['text'], 'date': r['date'],
            'reviewer': r['reviewer'], 'type': r.get('type', 'VENDOR'), 'rating': r['rating'],
            'trackingPixelUrl': None, 'url': '%s/%s/reviews' % (HOST, owner), 'recommended': r['rating'] >= 4,
            'propertyAddress': {'streetAddress': None, 'suburb': suburb['name'], 'state': suburb['state'],
                                'postcode': suburb['postcode']}, 'propertyFeatures': None}


def review_profile(record, owner, agency):
    """The reviews newest first, a page of them at a time: the first page without pagination."""
    reviews = sorted(record.get('reviews', []), key=lambda r: r['date'], reverse=True)
    ratings = [r['rating'] for r in reviews]

    def page(args, req):
        pagination = args.get('pagination') or {}
        size = int(pagination.get('pageSize') or REVIEWS_PAGE)
        start = (max(int(pagination.get('page') or 1), 1) - 1) * size
        return [review(r, owner, agency) for r in reviews[start:start + size]]
    return {'url': '%s/%s/reviews' % (HOST, owner), 'reviews': page, 'reviewCount': len(reviews),
            'overallRating': round(sum(ratings) / len(ratings), 1) if ratings else None}


def profile_listings(profile_id, is_agency):
    """listings { stats, saleListings: listings(first, type) ... } of a profile."""
    counts = stats(profile_id, is_agency)

    def of_type(args, req):
        kind = LISTING_KINDS.get(args.get('type'), 'sales')
        found = [graph_property(l) for l in listings_of(profile_id, is_agency) if kind_of(l) == kind]
        return found[:args.get('first') or None]
    return {'stats': {k: counts[k] for k in ('sales', 'rentals', 'sold', 'rented')}, 'listings': of_type}


def agent_profile(agent_id):
    base = graph_agent(agent_id)
    if base is None:
        return None
    record = AGENTS[agent_id]
    agent_id = record['id']
    awards = [{'name': n, 'description': n, 'badgeLabel': n, 'isHighlighted': True,
               'logoUrl': image_url('/images/award-%s.png' % re.sub(r'\W+', '-', n.lower()))}
              for n in record.get('awards', [])]
    return dict(base, agency=agency_profile(record['agency'], with_agents=False), profileVideo=None,
                awards=lambda args, req: awards,
                memberships=[], articles=[], reviewProfile=review_profile(record, 'agent/' + agent_id, AGENCIES[record['agency']]),
                listings=profile_listings(agent_id, False), activity={'stats': stats(agent_id, False)},
                description='%s of %s.' % (record.get('position') or 'Agent', AGENCIES[record['agency']]['name']))


def agency_profile(agency_id, with_agents=True):
    base = graph_agency(agency_id)
    if base is None:
        return None
    record = AGENCIES[agency_id]
    profile = dict(base, website=None, images=dict(base['images'], coverPhotoLowRes=None), memberships=[],
                   articles=[], additionalOffices=[], reviewProfile=review_profile(record, 'agency/' + agency_id, record),
                   listings=profile_listings(agency_id, True), activity={'stats': stats(agency_id, True)},
                   inclusions={'awardEligibility': True, 'brandingLevel': 'STANDARD', 'showMoreListings': True,
                               'showRmaReviews': True})
    if with_agents:
        profile['agents'] = [agent_profile(a['id']) for a in DATA['agents'] if a['agency'] == agency_id]
    else:
        profile.pop('agents')
    return profile


@graphql_field('agent')
def agent_field(args, req):
    return agent_profile(str(args.get('id')))


@graphql_field('agency')
def agency_field(args, req):
    record = AGENCIES.get(str(args.get('id')))
    return agency_profile(record['id']) if record else None


def listings_field(is_agency):
    def resolve(args, req):
        profile_id = str(args.get('id'))
        if profile_id not in (AGENCIES if is_agency else AGENTS):
            raise GraphQLError('No %s %s' % ('agency' if is_agency else 'agent', profile_id))
        profile_id = (AGENCIES if is_agency else AGENTS)[profile_id]['id']
        types = args.get('types') or []
        kinds = {LISTING_KINDS.get(t) for t in (types if isinstance(types, list) else [types])}
        return {'nodes': [graph_property(l) for l in listings_of(profile_id, is_agency)
                          if not kinds or kind_of(l) in kinds]}
    return resolve


graphql_field('agentListings')(listings_field(False))
graphql_field('agencyListings')(listings_field(True))

# What each sort of the search orders by: its completed count first, then the current one.
SORT_KEYS = {'SELL': ('sold', 'sales'), 'RENT': ('rented', 'rentals'),
             'DEVELOPMENT': ('soldDevelopments', 'developments')}


def search(args, is_agency):
    """The agents or agencies with listings in the localities, by the sort's counts (in those
    localities, or everywhere for allLocations), most first, then by name; a page of them."""
    localities = args.get('localities') or []
    if not localities:
        raise GraphQLError('localities must not be empty')
    sort = args.get('sort') or {}
    records = DATA['agencies'] if is_agency else DATA['agents']
    found = [r for r in records if listings_of(r['id'], is_agency, localities)]
    nodes = [{'stats': stats(r['id'], is_agency, None if sort.get('allLocations') else localities), 'record': r}
             for r in found]
    keys = SORT_KEYS.get(sort.get('type'), SORT_KEYS['SELL'])
    nodes.sort(key=lambda n: tuple(-n['stats'][k] for k in keys) + (n['record']['name'],))
    offset = int(args.get('offset') or 0)
    limit = args.get('limit') or len(nodes)
    profile = agency_profile if is_agency else agent_profile
    return {'total': len(nodes), 'nodes': [{'stats': n['stats'], ('agency' if is_agency else 'agent'): profile(n['record']['id'])}
                                           for n in nodes[offset:offset + limit]]}


graphql_field('agentSearch')(lambda args, req: search(args, False))
graphql_field('agencySearch')(lambda args, req: search(args, True))


# ---- enquiries, appraisals and bookings -----------------------------------------------------------

def contact_errors(body):
    """The checks of a contact form: a name, a well-formed email address."""
    errors = []
    if not str(body.get('name') or '').strip():
        errors.append('name is required')
    if not EMAIL.match(str(body.get('emailAddress') or body.get('email') or '')):
        errors.append('a valid email address is required')
    return errors


CHANNELS_OF_CONTACT = {'sale': ('buy', 'sold', 'commercial', 'business'), 'rent': ('rent',), 'share': ('share',),
                       'development': ('newhomes',)}


@route('POST', r'/svc/listing/(sale|rent|share|development)/(\w+)/contact')
def listing_enquiry(req, query, body, kind, listing_id):
    """An enquiry about a listing: kept with the listing, answered with the agency that gets it."""
    body = body if isinstance(body, dict) else {}
    l = LISTINGS.get(listing_id)
    if l is None or l['channel'] not in CHANNELS_OF_CONTACT[kind]:
        return 404, {'error': 'no %s listing %s' % (kind, listing_id)}
    errors = contact_errors(body)
    if errors:
        return 400, {'errors': errors}
    agency = AGENCIES.get(str(body.get('agencyId') or l['agency']))
    if agency is None:
        return 400, {'errors': ['unknown agency %s' % body.get('agencyId')]}
    ENQUIRIES.append(dict(body, listingId=listing_id, agencyId=agency['id'], agentIds=l['agents']))
    return {'agencyName': agency['name'], 'enquiryId': len(ENQUIRIES)}


@route('POST', r'/svc/enquiry/contact')
def profile_enquiry(req, query, body):
    """A general enquiry from an agent's (AGENTSTAFF) or an agency's (AGENCY) profile."""
    body = body if isinstance(body, dict) else {}
    find = {'AGENTSTAFF': AGENTS.get, 'AGENCY': AGENCIES.get}.get(body.get('type'))
    record = find(str(body.get('id'))) if find else None
    if record is None:
        return 404, {'error': 'no %s %s' % (body.get('type'), body.get('id'))}
    errors = contact_errors(body)
    if errors:
        return 400, {'errors': errors}
    ENQUIRIES.append(dict(body))
    return {'name': record['name'], 'enquiryId': len(ENQUIRIES)}


@route('POST', r'/svc/appraisal/contact')
def appraisal(req, query, body):
    """A request for a market appraisal of an address by the chosen agents or agencies."""
    body = body if isinstance(body, dict) else {}
    find = {'AGENT': AGENTS.get, 'AGENCY': AGENCIES.get}.get(body.get('type'))
    chosen = [find(str(i)) for i in body.get('ids') or []] if find else []
    errors = contact_errors(body)
    if not chosen or None in chosen:
        errors.append('choose agents or agencies of the data set')
    if not str(body.get('listingAddress') or '').strip() or body.get('listingAddress') == 'null':
        errors.append('an address is required')
    if errors:
        return 400, {'errors': errors}
    APPRAISALS.append(dict(body))
    return {'appraisalId': len(APPRAISALS), 'sentTo': [r['name'] for r in chosen]}


SLOT = timedelta(minutes=30)


def parse_time(text):
    return datetime.strptime(text, '%Y-%m-%dT%H:%M:%S.%f%z')


@route('POST', r'/svc/mobile/v1/homepass/(\w+)/book')
def book_inspection(req, query, body, listing_id):
    """Books a private inspection: a free 30-minute slot (starting on the hour or half hour, on one of
    the days that the form offers: today and the next 14) of a current listing; a slot that is taken is
    refused."""
    body = body if isinstance(body, dict) else {}
    l = LISTINGS.get(listing_id)
    if l is None or l['status'] == 'sold':
        return 404, {'error': 'no current listing %s' % listing_id}
    errors = contact_errors(body)
    if not re.match(r'^\+614\d{8}$', str(body.get('mobile') or '')):
        errors.append('a mobile number is required')
    try:
        start, end = parse_time(body['preferredStartDateTime']), parse_time(body['preferredEndDateTime'])
    except (KeyError, TypeError, ValueError):
        return 400, {'errors': errors + ['a start and an end time are required']}
    now = datetime.now(timezone.utc)
    if end - start != SLOT or start.minute % 30 or start.second or start < now or start > now + timedelta(days=15):
        errors.append('not one of the offered 30-minute slots')
    if errors:
        return 400, {'errors': errors}
    if any(b['listingId'] == listing_id and b['start'] == start for b in BOOKINGS):
        return 409, {'error': 'this slot is already booked'}
    BOOKINGS.append({'listingId': listing_id, 'start': start, 'name': body['name'], 'email': body['email'],
                     'mobile': body['mobile'], 'postcode': body.get('postcode')})
    return 200, b'', 'text/plain'
