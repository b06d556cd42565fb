"""The tools area of the stub backend: Scan & Find's streets of localities, account activation links, the
repayments calculator's loan repayment, and the analytics log that the app's metric events reach."""
import json
from datetime import datetime

import locations
from server import DATA, route

LOCALITIES = DATA['localities']
ANALYTICS = []


def street_reply(street):
    """A street as Scan & Find reads it (Street.initStreets): its name, slug and suburb's name."""
    return {'name': street['name'], 'slug': locations.slug_of(street),
            'division': locations.by_id('divisions', street['division'])['name']}


@route('POST', r'/svc/mobile/v1/locality/streets/?')
def streets(req, query, body):
    """The streets of the localities asked for (regions, districts, suburbs), each street once."""
    refs = body.get('localities') if isinstance(body, dict) else None
    if not isinstance(refs, list):
        return 400, {'error': 'localities are required'}
    divisions = []
    for ref in refs:
        rec = locations.find_locality({'id': str(ref.get('id')), 'type': ref.get('type')}) if isinstance(ref, dict) else None
        if rec and rec['type'] in ('REGION', 'DISTRICT', 'DIVISION'):
            divisions += [d['id'] for d in locations.divisions_of(rec) if d['id'] not in divisions]
    return {'streets': [street_reply(s) for d in divisions for s in LOCALITIES['streets'] if s['division'] == d]}


@route('POST', r'/svc/mobile/v1/myah/activate')
def activate(req, query, body):
    """An account's activation link (its user id and activation token) activates it; answers its email."""
    body = body if isinstance(body, dict) else {}
    user = next((u for u in DATA['users'] if str(u.get('id')) == str(body.get('maui'))
                 and u.get('activationToken') and u['activationToken'] == body.get('token')), None)
    if user is None:
        return 400, {'error': 'unknown or spent activation link'}
    user['activated'] = True
    return {'emailAddress': user['email']}


@route('POST', r'/svc/repayment')
def repayment(req, query, body):
    """The monthly principal-and-interest repayment of the loan asked for (price less deposit over the
    term in years) at the data set's home-loan rate."""
    body = body if isinstance(body, dict) else {}
    try:
        price, deposit, years = (int(body[key]) for key in ('propertyPrice', 'myDeposit', 'loanTerm'))
    except (KeyError, TypeError, ValueError):
        return 400, {'error': 'propertyPrice, myDeposit and loanTerm are required'}
    if price <= 0 or deposit < 0 or deposit >= price or not 1 <= years <= 30:
        return 400, {'error': 'the loan must be more than nothing, over 1 to 30 years'}
    loan = DATA['settings']['homeLoan']
    monthly, months = loan['interestRate'] / 12, years * 12
    amount = (price - deposit) * monthly / (1 - (1 + monthly) ** -months)
    return {'propertyPrice': price, 'loanTerm': years, 'myDeposit': deposit, 'interestRate': loan['interestRate'],
            'comparisonRate': loan['comparisonRate'], 'repayment': round(amount), 'name': loan['name'],
            'productName': loan['productName']}


@route('POST', r'/wsvc/analytics/metricsu')
def record_metric(req, query, body):
    """One metric event, as JSON in the j parameter, kept in the log with the time it arrived."""
    try:
        event = json.loads(query['j'][0])
    except (KeyError, ValueError):
        return 400, {'error': 'j must hold the event as JSON'}
    if not isinstance(event, dict) or not event.get('analyticMetricType'):
        return 400, {'error': 'the event needs its analyticMetricType'}
    ANALYTICS.append(dict(event, received=datetime.now().isoformat(timespec='seconds')))
    return 'recorded'


@route('GET', r'/wsvc/analytics/metricsu')
def metrics(req, query, body):
    """The events recorded, oldest first; metric=... keeps those of one type."""
    wanted = query.get('metric')
    return [e for e in ANALYTICS if not wanted or e['analyticMetricType'] in wanted]
