"""Saved things of the stand-in backend (see server.py): each signed-in user's watchlist, planned inspections,
notes and followed properties. They live in the user's record of the data set, in memory, for as long as the
server runs (the identity sync of the start reads the same lists); the listings come from listings.py.
"""
from datetime import datetime, timedelta

from server import DATA, GraphQLError, graphql_field, request_user, route, user_by_token
from listings import LISTING_TYPES, listing, search_result, status, street_line
from details import at_home, by_address_id

ISO = '%Y-%m-%dT%H:%M:%S'


def body_user(body):
    """The user a request names in its body's token: the session token, or the user's id where the app
    sends that instead."""
    token = body.get('token') if isinstance(body, dict) else None
    return user_by_token(token) or next((u for u in DATA['users'] if token and str(u.get('id')) == str(token)), None)


# ---- watchlist: /wsvc/mobile/v1/watchlist/{fetch,add,remove}

def first_start(l, kind):
    if kind == 'AUCTION':
        return l.get('auction')
    return min((e['start'] for e in l.get('inspections') or []), default=None)


def watchlist_key(criteria, user):
    """The value a watchlist sort criterion orders by; listings without it go last either way."""
    return {
        'price': lambda l: l.get('price'),
        'listdate': lambda l: -(l.get('listedDaysAgo') or 0),
        'address': lambda l: (l['address']['suburb'], street_line(l)),
        'propertytype': lambda l: l['propertyType'],
        'lastUpdated': lambda l: user['watchlist'].index(l['id']),
        'auctionDate': lambda l: first_start(l, 'AUCTION'),
        'exhibitionDate': lambda l: first_start(l, 'INSPECTION'),
        'bedrooms': lambda l: l.get('bedrooms'),
        'listingStatus': status,
        'roomsAvailable': lambda l: l.get('roomsAvailable'),
        'peopleWanted': lambda l: l.get('peopleWanted'),
    }.get(criteria, lambda l: user['watchlist'].index(l['id']))


@route('POST', r'/wsvc/mobile/v1/watchlist/fetch')
def watchlist_fetch(req, query, body):
    user = body_user(body)
    if not user:
        return 401, {'error': 'not signed in'}
    types = body.get('listingTypes') or list(set(LISTING_TYPES.values()))
    found = [l for l in map(listing, user['watchlist']) if l and LISTING_TYPES[l['channel']] in types]
    key = watchlist_key(body.get('sortCriteria'), user)
    found = sorted((l for l in found if key(l) is not None), key=key, reverse=body.get('sortOrder') == 'desc') \
        + [l for l in found if key(l) is None]
    return {'watchlist': [search_result(l) for l in found]}


@route('POST', r'/wsvc/mobile/v1/watchlist/(add|remove)')
def watchlist_change(req, query, body, action):
    user = body_user(body)
    if not user:
        return 401, {'error': 'not signed in'}
    listing_id = str(body.get('listingId'))
    if listing(listing_id) is None:
        return 404, {'error': 'no listing ' + listing_id}
    if listing_id in user['watchlist']:
        user['watchlist'].remove(listing_id)
    if action == 'add':
        user['watchlist'].append(listing_id)
    return {'watchlist': list(user['watchlist'])}


# ---- inspection planner: /svc/mobile/v1/inspection/{fetch,add,remove}

def planned_result(inspection):
    """A planned inspection as a search-feed entry whose one event is the planned time."""
    l = listing(inspection['listingId'])
    result = search_result(l)
    start = datetime.strptime(inspection['startTime'], ISO)
    end = next((e['end'] for e in l.get('inspections') or [] if e['start'] == inspection['startTime']),
               (start + timedelta(minutes=30)).strftime(ISO))
    result['listing']['events'] = []
    result['event'] = {'id': int(l['id']) * 10, 'type': 'INSPECTION', 'startTime': inspection['startTime'],
                       'endTime': end}
    return result


@route('POST', r'/svc/mobile/v1/inspection/fetch')
def inspection_fetch(req, query, body):
    user = body_user(body)
    if not user:
        return 401, {'error': 'not signed in'}
    planned = sorted((i for i in user['inspections'] if listing(i['listingId'])), key=lambda i: i['startTime'])
    now = datetime.now().strftime(ISO)
    reply = {'inspections': [planned_result(i) for i in planned if i['startTime'] >= now]}
    if query.get('includePast') == ['true']:
        reply['pastInspections'] = [planned_result(i) for i in reversed(planned) if i['startTime'] < now]
    return reply


@route('POST', r'/svc/mobile/v1/inspection/(add|remove)')
def inspection_change(req, query, body, action):
    user = body_user(body)
    if not user:
        return 401, {'error': 'not signed in'}
    inspection = {'listingId': str(body.get('listingId')), 'startTime': body.get('startTime')}
    if listing(inspection['listingId']) is None:
        return 404, {'error': 'no listing ' + inspection['listingId']}
    user['inspections'] = [i for i in user['inspections'] if i != inspection]
    if action == 'add':
        user['inspections'].append(inspection)
    return {'inspections': list(user['inspections'])}


# ---- notes: /svc/mobile/v1/notes/{fetch,add}, one note a listing

@route('POST', r'/svc/mobile/v1/notes/fetch')
def notes_fetch(req, query, body):
    user = body_user(body)
    if not user:
        return 401, {'error': 'not signed in'}
    return list(user['notes'])


@route('POST', r'/svc/mobile/v1/notes/add')
def notes_add(req, query, body):
    """Saves the listing's note (an empty one deletes it) and answers with the saved text."""
    user = body_user(body)
    if not user:
        return 401, {'error': 'not signed in'}
    listing_id, text = str(body.get('listingId')), body.get('note') or ''
    user['notes'] = [n for n in user['notes'] if n['listingId'] != listing_id]
    if text:
        user['notes'].append({'listingId': listing_id, 'note': text})
    return 200, text.encode()


# ---- followed properties (GraphQL), the user of the request's session cookie

def session_user(req):
    user = request_user(req)
    if not user:
        raise GraphQLError('not signed in')
    user.setdefault('followed', [])
    return user


def followed_view(f):
    """A followed address as the app's FollowedProperty: the home as it stands now (its estimates on
    its address) with the follower's own details of it."""
    prop = at_home(by_address_id(f['streetAddressId']))
    details = f.get('details') or {}
    features = dict(prop['features'], **{k: details[k] for k in ('bedrooms', 'propertyType') if details.get(k)})
    for part in ('bathrooms', 'parking'):
        if details.get(part) is not None:
            features[part] = dict(features[part], total=details[part])
    return {'id': f['id'], 'relationship': f['relationship'], 'notificationSettings': f['notifications'],
            'features': features, 'property': prop}


def followed_of(user, followed_id):
    f = next((f for f in user['followed'] if f['id'] == str(followed_id)), None)
    if f is None:
        raise GraphQLError('no followed property %s' % followed_id)
    return f


@graphql_field('followedProperties')
def followed_properties_field(args, req):
    return [followed_view(f) for f in session_user(req)['followed']]


@graphql_field('followedProperty')
def followed_property_field(args, req):
    return followed_view(followed_of(session_user(req), args.get('followedPropertyId')))


@graphql_field('createFollowedProperty')
def create_followed_property(args, req):
    user, given = session_user(req), args.get('followedProperty') or {}
    if by_address_id(given.get('streetAddressId')) is None:
        return {'status': 'ERROR', 'message': 'Unknown address'}
    if any(f['streetAddressId'] == given['streetAddressId'] for f in user['followed']):
        return {'status': 'ERROR', 'message': 'This property is already in your list'}
    ids = [int(f['id']) for f in user['followed']] + [0]
    f = {'id': str(max(ids) + 1), 'streetAddressId': given['streetAddressId'],
         'relationship': given.get('relationship') or 'OWNER', 'details': given.get('details') or {},
         'notifications': {'sold': True}}
    user['followed'].append(f)
    return {'status': 'OK', 'message': 'Followed', 'followedProperty': followed_view(f)}


@graphql_field('updateFollowedProperty')
def update_followed_property(args, req):
    given = args.get('followedProperty') or {}
    f = followed_of(session_user(req), given.get('id'))
    f.update({k: v for k, v in (('relationship', given.get('relationship')), ('details', given.get('details')),
                                ('notifications', given.get('notifications'))) if v is not None})
    return {'status': 'OK', 'message': 'Updated'}


@graphql_field('unfollowProperty')
def unfollow_property(args, req):
    user = session_user(req)
    user['followed'].remove(followed_of(user, args.get('followedPropertyId')))
    return {'status': 'OK', 'message': 'Unfollowed'}
