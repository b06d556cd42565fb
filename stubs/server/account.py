"""Stand-in for the backend's accounts (/svc/mobile/v1/myah/...) and the user preferences
(/wsvc/mobile/v1/preferences/...): sign in and out, sign up, password reset and activation requests,
account details, name, email and password changes, deleting an account, and the preferences that
notification settings and the checklist keep. It works on data.json's users; new accounts and every
change are kept in memory while the server runs. The Nielsen opt-out page stands in for the one that
the measurement service serves: its two links answer through the nielsenappsdk:// scheme. The terms and
the privacy policy that More's rows open in the app's web view are plain pages of the website.
"""
import itertools, re, secrets

from server import DATA, route, user_by_token

BASE = r'/svc/mobile/v1/myah/'
EMAIL = re.compile(r'[A-Za-z0-9+._%-]{1,256}@[A-Za-z0-9][A-Za-z0-9-]{0,64}(\.[A-Za-z0-9][A-Za-z0-9-]{0,25})+$')
NAME = re.compile(r"[A-Za-z][A-Za-z '-]*$")
IDS = itertools.count(max([u.get('id', 0) for u in DATA['users']] + [0]) + 1)
CHANNEL_LISTS = {'saleWatchListListings': 'buy', 'rentalWatchListListings': 'rent', 'shareWatchListListings': 'share'}


def users():
    return DATA.setdefault('users', [])


def by_email(email):
    return next((u for u in users() if email and u['email'].lower() == str(email).lower()), None)


def field(body, name):
    return body.get(name) if isinstance(body, dict) else None


def password_problem(password):
    return None if password and len(password) >= 8 else 'INVALID_PASSWORD'


def name_problem(name):
    if len(name or '') > 50:
        return 'MAXIMUM_LENGTH'
    return 'INVALID_CHARACTER' if name and not NAME.match(name) else None


@route('POST', BASE + 'login')
def login(req, query, body):
    user = by_email(field(body, 'username'))
    if not user or user['password'] != field(body, 'password'):
        return 401, {'result': 'ERROR', 'error': 'incorrect email or password'}
    channel = {l['id']: l['channel'] for l in DATA['listings']}
    answer = {key: [i for i in user.get('watchlist', []) if channel.get(i) == value]
              for key, value in CHANNEL_LISTS.items()}
    answer.update(token=user['token'], myEvteVikUserId=user['id'], showOptInPrompt=DATA['settings']['euroZone'],
                  inspections=user.get('inspections', []), notes=user.get('notes', []))
    return answer


@route('POST', BASE + 'logout')
def logout(req, query, body):
    return {} if user_by_token((query.get('token') or [None])[0]) else (401, {'error': 'invalid token'})


@route('POST', BASE + 'create')
def create(req, query, body):
    email, password = field(body, 'username'), field(body, 'password')
    errors = []
    if not email or not EMAIL.match(email):
        errors.append({'message': 'Please enter a valid email address.', 'errorCode': 'INVALID_EMAIL'})
    elif by_email(email):
        errors.append({'message': 'An account with this email address already exists.', 'errorCode': 'EMAIL_TAKEN'})
    if password_problem(password):
        errors.append({'message': 'Your password needs at least 8 characters.', 'errorCode': 'INVALID_PASSWORD'})
    for key in ('firstName', 'lastName'):
        if not field(body, key) or name_problem(field(body, key)):
            errors.append({'message': 'Please enter your name using letters only.', 'errorCode': 'INVALID_NAME'})
    if errors:
        return 400, errors
    user = {'id': next(IDS), 'token': 'tok-' + secrets.token_hex(3), 'email': email, 'password': password,
            'firstName': field(body, 'firstName'), 'lastName': field(body, 'lastName'), 'phone': '', 'state': '',
            'watchlist': [], 'inspections': [], 'notes': []}
    users().append(user)
    return str(user['id']).encode()


def emailed(counter):
    """A request that emails the account of the posted address: counted on the account, or 404."""
    def handler(req, query, body):
        user = by_email(field(body, 'email'))
        if not user:
            return 404, {'error': 'no account for this email address'}
        user[counter] = user.get(counter, 0) + 1
        return {}
    return handler


route('POST', BASE + 'forgotpassword')(emailed('passwordResetRequests'))
route('POST', BASE + 'resendactivation')(emailed('activationEmails'))


def signed_in(fn):
    def handler(req, query, body, *groups):
        user = user_by_token(field(body, 'token'))
        return fn(user, body, *groups) if user else (401, {'result': 'ERROR', 'error': 'invalid token'})
    return handler


@route('POST', BASE + 'details')
@signed_in
def account_details(user, body):
    return {'firstName': user['firstName'], 'lastName': user['lastName'], 'phone': user['phone'],
            'emailAddress': user['email'], 'state': user['state']}


def answer(errors):
    errors = {key: [code] for key, code in errors.items() if code}
    return {'result': 'ERROR', 'errors': errors} if errors else {'result': 'OK'}


@route('POST', BASE + 'update')
@signed_in
def update(user, body):
    phone = field(body, 'phone') or ''
    phone_code = 'INVALID_CHARACTER' if not re.match(r'[0-9 +]*$', phone) else \
        'MINIMUM_LENGTH' if phone and len(phone) < 7 else 'MAXIMUM_LENGTH' if len(phone) > 12 else None
    result = answer({'firstname': name_problem(field(body, 'firstName')),
                     'lastname': name_problem(field(body, 'lastName')), 'phone': phone_code})
    if result['result'] == 'OK':
        user.update(firstName=field(body, 'firstName') or '', lastName=field(body, 'lastName') or '', phone=phone)
    return result


@route('POST', BASE + 'changeemail')
@signed_in
def change_email(user, body):
    email = field(body, 'newEmail') or ''
    other = by_email(email)
    result = answer({'newEmail': 'INVALID_CHARACTER' if not EMAIL.match(email) else
                     'EMAIL_ALREADY_SET' if other is user else 'EMAIL_TAKEN' if other else None})
    if result['result'] == 'OK':
        user['email'] = email
    return result


@route('POST', BASE + 'changepassword')
@signed_in
def change_password(user, body):
    result = answer({'currentPassword': None if field(body, 'currentPassword') == user['password'] else 'INCORRECT_PASSWORD',
                     'newPassword': password_problem(field(body, 'newPassword'))})
    if result['result'] == 'OK':
        user['password'] = field(body, 'newPassword')
    return result


@route('POST', BASE + 'delete')
@signed_in
def delete(user, body):
    users().remove(user)
    return {}


def preferences(user):
    return user.setdefault('preferences', {'emailPreferences': {}, 'pushNotifications': {},
                                           'propertyAlerts': {'EARLY_ACCESS': False}})


@route('POST', r'/wsvc/mobile/v1/preferences/fetch')
@signed_in
def fetch_preferences(user, body):
    keys = field(body, 'keys')
    return {'preferences': {k: v for k, v in preferences(user).items() if not keys or k in keys}}


@route('POST', r'/wsvc/mobile/v1/preferences/merge')
@signed_in
def merge_preferences(user, body):
    """A section that is an object merges key by key; any other value (a list) replaces the stored one."""
    stored = preferences(user)
    for section, value in (field(body, 'preferences') or {}).items():
        if isinstance(value, dict) and isinstance(stored.get(section), dict):
            stored[section].update(value)
        else:
            stored[section] = value
    return {'preferences': stored}


@route('GET', r'/nielsen/optout')
def nielsen_opt_out(req, query, body):
    page = ('<html><body><h1>Audience measurement</h1><p>Choose whether this app may measure what you view.</p>'
            '<p><a href="nielsenappsdk://1">Opt out</a></p><p><a href="nielsenappsdk://0">Opt in</a></p></body></html>')
    return 200, page.encode(), 'text/html'


LEGAL = {'terms': ('Terms and conditions', 'By using this app you agree to use its listings, research and saved '
                   'searches for your own property search, and to keep your account details up to date.'),
         'privacy': ('Privacy policy', 'We keep the details of your account, your saved properties, notes and '
                     'alerts to run those services for you, and delete them when you delete your account.')}


@route('GET', r'/(terms|privacy)')
def legal_page(req, query, body, page):
    title, text = LEGAL[page]
    return 200, ('<html><body><h1>%s</h1><p>%s</p></body></html>' % (title, text)).encode(), 'text/html'
