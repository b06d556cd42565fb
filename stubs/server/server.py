#!/usr/bin/env python3
"""Stand-in for the app's own backend, which cannot be had here: a small HTTPS server on this machine's
loopback address that does the real work on the data set in data.json. The app's fixed backend hosts
reach it through the JVM's own settings (the hosts file beside it, given by -Djdk.net.hosts.file, and
truststore.p12, which trusts cert.pem). Run: python3 stubs/server/server.py [--port 443]
"""
import glob, importlib, json, os, re, ssl, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from http.cookies import SimpleCookie
from urllib.parse import urlparse, parse_qs

try:
    from graphql.language.parser import parse as parse_graphql
except ImportError:  # Debian's python3-graphql-core, when another python3 runs this
    sys.path.append('/usr/lib/python3/dist-packages')
    from graphql.language.parser import parse as parse_graphql

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json')))
LOCK = threading.Lock()
ROUTES = []
GRAPHQL = {}


def route(method, pattern):
    def add(fn):
        ROUTES.append((method, re.compile(pattern + '$'), fn))
        return fn
    return add


@route('GET', r'/svc/is-eu/?')
def is_eu(req, query, body):
    return {'euroZone': DATA['settings']['euroZone']}


def user_by_token(token):
    return next((u for u in DATA.get('users', []) if token and u['token'] == token), None)


@route('POST', r'/svc/mobile/v1/identity')
def identity(req, query, body):
    user = request_user(req)
    if not user:
        return 401, {'error': 'not signed in'}
    return {'data': {key: user[key] for key in query.get('additionalData', []) if key in user}}


def graphql_field(name):
    """Registers the resolver of a GraphQL root field: fn(args, req) returns plain data (dicts, lists,
    values); the selection set picks what is returned. A dict's value may be a callable(args, req)
    for a field that takes arguments. A dict with '__typename' matches inline fragments by type, and
    by each interface named in its '__interfaces'."""
    def add(fn):
        GRAPHQL[name] = fn
        return fn
    return add


class GraphQLError(Exception):
    pass


def kind(node):
    name = type(node).__name__
    return name[:-4] if name.endswith('Node') else name


def value_of(node, variables):
    k = kind(node)
    if k == 'Variable':
        return variables.get(node.name.value)
    if k == 'IntValue':
        return int(node.value)
    if k == 'FloatValue':
        return float(node.value)
    if k == 'NullValue':
        return None
    if k == 'ListValue':
        return [value_of(v, variables) for v in node.values]
    if k == 'ObjectValue':
        return {f.name.value: value_of(f.value, variables) for f in node.fields}
    return node.value  # String, Boolean, Enum


def arguments(field, variables):
    return {a.name.value: value_of(a.value, variables) for a in field.arguments or []}


def included(node, variables):
    for d in node.directives or []:
        cond = arguments(d, variables).get('if')
        if (d.name.value == 'skip' and cond) or (d.name.value == 'include' and not cond):
            return False
    return True


def select(value, selections, ctx):
    """Returns the fields of value that the selection set asks for, under their aliases."""
    if isinstance(value, list):
        return [select(v, selections, ctx) for v in value]
    if not isinstance(value, dict):
        return value
    out = {}
    for sel in selections:
        if not included(sel, ctx['variables']):
            continue
        k = kind(sel)
        if k in ('InlineFragment', 'FragmentSpread'):
            frag = sel if k == 'InlineFragment' else ctx['fragments'][sel.name.value]
            cond = frag.type_condition.name.value if frag.type_condition else None
            if cond is None or value.get('__typename') in (None, cond) or cond in value.get('__interfaces', ()):
                out.update(select(value, frag.selection_set.selections, ctx))
            continue
        name = sel.name.value
        item = value.get(name)
        if callable(item):
            item = item(arguments(sel, ctx['variables']), ctx['req'])
        key = sel.alias.value if sel.alias else name
        out[key] = select(item, sel.selection_set.selections, ctx) if sel.selection_set else item
    return out


def run_graphql(req, body):
    doc = parse_graphql(body['query'])
    variables = body.get('variables') or {}
    ops = [d for d in doc.definitions if kind(d) == 'OperationDefinition']
    op = next((o for o in ops if o.name and o.name.value == body.get('operationName')), ops[0])
    fragments = {d.name.value: d for d in doc.definitions if kind(d) == 'FragmentDefinition'}
    ctx = {'variables': variables, 'fragments': fragments, 'req': req}
    data, errors = {}, []
    for sel in op.selection_set.selections:
        if kind(sel) != 'Field' or not included(sel, variables):
            continue
        name = sel.name.value
        key = sel.alias.value if sel.alias else name
        if name == '__typename':
            data[key] = 'Mutation' if 'MUTATION' in str(op.operation).upper() else 'Query'
            continue
        fn = GRAPHQL.get(name)
        try:
            if fn is None:
                raise GraphQLError("Cannot query field '%s' on the root type" % name)
            value = fn(arguments(sel, variables), req)
            data[key] = select(value, sel.selection_set.selections, ctx) if sel.selection_set else value
        except GraphQLError as e:
            data[key] = None
            errors.append({'message': str(e), 'path': [key]})
    return {'data': data, 'errors': errors} if errors else {'data': data}


@route('POST', r'/graphql')
def graphql(req, query, body):
    return run_graphql(req, body)


def request_user(req):
    """The signed-in user of a request: the _ahtoken cookie, as the app's own clients send it."""
    cookie = SimpleCookie(req.headers.get('Cookie', '')).get('_ahtoken')
    return user_by_token(cookie.value if cookie else None)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def handle_one(self, method):
        url = urlparse(self.path)
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length) if length else b''
        body = None
        if raw:
            try:
                body = json.loads(raw)
            except ValueError:
                body = parse_qs(raw.decode())
        for m, pattern, fn in ROUTES:
            match = pattern.match(url.path)
            if m == method and match:
                with LOCK:
                    result = fn(self, parse_qs(url.query), body, *match.groups())
                status, payload, *content_type = (result if isinstance(result, tuple) else (200, result))
                return self.reply(status, payload, *content_type)
        self.reply(404, {'error': 'no route for ' + method + ' ' + url.path})

    def reply(self, status, payload, content_type='application/json'):
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_one('GET')

    def do_POST(self):
        self.handle_one('POST')

    def do_PUT(self):
        self.handle_one('PUT')

    def do_DELETE(self):
        self.handle_one('DELETE')

    def log_message(self, fmt, *args):
        if os.environ.get('STUB_LOG'):
            sys.stderr.write('stub: ' + fmt % args + '\n')


def load_modules():
    """Each area's routes and GraphQL fields live in a module beside this file, imported here."""
    sys.modules.setdefault('server', sys.modules[__name__])
    for path in sorted(glob.glob(os.path.join(HERE, '*.py'))):
        name = os.path.basename(path)[:-3]
        if name != 'server':
            importlib.import_module(name)


def main():
    load_modules()
    port = int(sys.argv[sys.argv.index('--port') + 1]) if '--port' in sys.argv else 443
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem'))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print('stub server ready on port', server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
