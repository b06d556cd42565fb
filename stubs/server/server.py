#!/usr/bin/env python3
"""Stand-in for the app's own backend, which cannot be had here: a small HTTPS server on this machine's
loopback address that does the real work on the data set in data.json. The app's fixed backend hosts
reach it through the JVM's own settings (the hosts file beside it, given by -Djdk.net.hosts.file, and
truststore.p12, which trusts cert.pem). Run: python3 stubs/server/server.py [--port 443]
"""
import json, os, re, ssl, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from http.cookies import SimpleCookie
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json')))
LOCK = threading.Lock()
ROUTES = []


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


@route('POST', r'/svc/mobile/v1/myah/details')
def account_details(req, query, body):
    user = user_by_token(body.get('token') if isinstance(body, dict) else None)
    if not user:
        return 401, {'result': 'ERROR', 'error': 'invalid token'}
    return {'firstName': user['firstName'], 'lastName': user['lastName'], 'phone': user['phone'],
            'emailAddress': user['email'], 'state': user['state']}


@route('POST', r'/svc/mobile/v1/identity')
def identity(req, query, body):
    cookie = SimpleCookie(req.headers.get('Cookie', '')).get('_ahtoken')
    user = user_by_token(cookie.value if cookie else None)
    if not user:
        return 401, {'error': 'not signed in'}
    return {'data': {key: user[key] for key in query.get('additionalData', []) if key in user}}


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
                status, payload = (result if isinstance(result, tuple) else (200, result))
                return self.reply(status, payload)
        self.reply(404, {'error': 'no route for ' + method + ' ' + url.path})

    def reply(self, status, payload):
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json')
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


def main():
    port = int(sys.argv[sys.argv.index('--port') + 1]) if '--port' in sys.argv else 443
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem'))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print('stub server ready on port', server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
