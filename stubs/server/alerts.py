"""Stand-in for the backend's property alerts, notifications and push devices (/svc/mobile/v1/alerts/...).
Each signed-in user's alerts, notifications and devices are kept in memory while the server runs; the
notification preferences that the alerts onboarding sets are the user's preferences in account.py.
Testing an alert runs its search on data.json's listings (listings.search) and makes a notification of the
matches.
"""
import datetime, itertools

from listings import CHANNELS_OF_TYPE, search
from server import route, user_by_token

BASE = r'/svc/mobile/v1/alerts/'
STORE = {}  # token -> {'alerts': [...], 'notifications': [...], 'devices': [...]}
IDS = itertools.count(1)


def account(body):
    """The stored state of the user whose token the request's body carries, or None."""
    user = user_by_token(body.get('token') if isinstance(body, dict) else None)
    if not user:
        return None
    return STORE.setdefault(user['token'], {'alerts': [], 'notifications': [],
        'devices': [dict(d) for d in user.get('pushNotificationDevices', [])]})


def signed_in(fn):
    def handler(req, query, body, *groups):
        state = account(body)
        return fn(state, body, *groups) if state else (401, {'error': 'invalid token'})
    return handler


def alert_list(state):
    return {'alerts': state['alerts'], 'pushNotificationDevices': state['devices'], 'earlyAccessEnabled': False}


@route('POST', BASE + 'put')
@signed_in
def put_alert(state, body):
    alert = dict(body.get('alert') or {})
    if 'frequency' not in alert or not isinstance(alert.get('query'), dict):
        return 400, {'error': 'an alert needs a frequency and a query'}
    old = next((a for a in state['alerts'] if a['id'] == alert.get('id')), None)
    if alert.get('id') is not None and old is None:
        return 404, {'error': 'no alert %s' % alert['id']}
    if old:
        old.update(alert)
        return {'alert': old}
    alert['id'] = next(IDS)
    state['alerts'].append(alert)
    return {'alert': alert}


@route('POST', BASE + 'fetch')
@signed_in
def fetch_alerts(state, body):
    return alert_list(state)


@route('POST', BASE + 'remove')
@signed_in
def remove_alert(state, body):
    state['alerts'] = [a for a in state['alerts'] if a['id'] != body.get('id')]
    return alert_list(state)


@route('POST', BASE + 'test')
@signed_in
def test_alert(state, body):
    """Runs the alert's search now and sends its user a notification of the listings that match."""
    alert = next((a for a in state['alerts'] if a['id'] == body.get('id')), None)
    if alert is None:
        return 404, {'error': 'no alert %s' % body.get('id')}
    found = [l['id'] for l in search(CHANNELS_OF_TYPE.get(alert.get('listingType'), ('buy',)), alert['query'])]
    if found:
        count = '%d new %s' % (len(found), 'property' if len(found) == 1 else 'properties')
        state['notifications'].insert(0, {
            'id': 'n%d' % next(IDS), 'type': 'pa', 'alertId': str(alert['id']), 'alertName': alert.get('name', ''),
            'content': {'title': alert.get('name') or 'Property alert', 'body': count + ' match your alert'},
            'description': count, 'listings': found, 'totalListings': len(found), 'seen': False,
            'sentDate': datetime.datetime.now().strftime('%Y-%m-%dT%H:%M:%S')})
    return alert_list(state)


@route('POST', BASE + 'notifications/fetch')
@signed_in
def fetch_notifications(state, body):
    return {'notifications': state['notifications']}


@route('POST', BASE + 'notifications/remove')
@signed_in
def remove_notifications(state, body):
    gone = set(body.get('notifications') or [])
    state['notifications'] = [n for n in state['notifications'] if n['id'] not in gone]
    return {'notifications': state['notifications']}


@route('POST', BASE + 'notifications/get')
@signed_in
def seen_notifications(state, body):
    """Marks the given notifications seen and returns them."""
    wanted = body.get('notifications') or []
    found = [n for n in state['notifications'] if n['id'] in wanted]
    for n in found:
        n['seen'] = True
    return {'notifications': found}


@route('POST', BASE + 'device/add')
@signed_in
def add_device(state, body):
    device = {'deviceName': body.get('deviceName', ''), 'deviceToken': body.get('deviceToken', '')}
    if not device['deviceToken']:
        return 400, {'error': 'no device token'}
    if device not in state['devices']:
        state['devices'].append(device)
    return {}


@route('POST', BASE + 'device/remove')
@signed_in
def remove_device(state, body):
    state['devices'] = [d for d in state['devices'] if d['deviceToken'] != body.get('deviceToken')]
    return {}
