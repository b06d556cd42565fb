"""Research of the stand-in backend (see server.py): suburb (division), district and street
research profiles on the GraphQL locality (figures, schools, agents, articles and listings of the
locality, counted from data.json), locality slugs, a locality's sales history filtered, sorted and
paged, localities in a map's bounds, auction results and clearance rates by week and district, the
news articles by category, author and topic with the pages they link to, and a stand-in for Firebase
Remote Config's fetch (its template in data.json). Every answer is computed from the data set.
"""
import html, json, math
from datetime import date, datetime, timedelta

import agents
import locations
from listings import HOST, LISTINGS, graph_agency, graph_agent, graph_property, image_url, property_type
from locations import (LOCALITIES, app_id, by_id, centroid_of, distance_km, divisions_of, find_locality, in_locality,
                       locality_reply, median, school_reply, slug_of)
from server import DATA, GRAPHQL, GraphQLError, graphql_field, route

NEAR_KM = 6  # a suburb whose centre lies this close counts as a surrounding suburb
UNIT_TYPES = ('UNIT', 'APARTMENT')
# The sales history's type filter: its "Unit / Apartment" choice sends UNIT, which covers the attached
# homes (the filter offers no townhouse choice).
TYPE_GROUPS = {'UNIT': {'UNIT', 'APARTMENT', 'TOWNHOUSE'}}


# ---- Firebase Remote Config's fetch, which no Firebase server here answers --------------------------

@route('POST', r'/v1/projects/[^/]+/namespaces/firebase:fetch')
def remote_config_fetch(req, query, body):
    """The project's Remote Config template: each entry's value as text."""
    entries = {key: value if isinstance(value, str) else json.dumps(value)
               for key, value in DATA.get('remoteConfig', {}).items()}
    return {'entries': entries, 'state': 'UPDATE' if entries else 'NO_TEMPLATE'}


# ---- articles ---------------------------------------------------------------------------------------

ARTICLES = sorted(DATA.get('articles', []), key=lambda a: (a['date'], a['id']), reverse=True)
CATEGORIES = {c['slug']: c for c in DATA.get('newsCategories', [])}
AUTHORS = {a['slug']: a for a in DATA.get('authors', [])}
TOPICS = {t['slug']: t for t in DATA.get('topics', [])}
HOMEPAGE_ARTICLES = 6


def article_url(a):
    return '%s/news/%s-%s' % (HOST, a['slug'], a['id'])


def article_reply(a):
    return {'id': a['id'], 'title': a['title'], 'image': image_url('/images/article-%s.png' % a['id']),
            'url': article_url(a), 'date': a['date'], 'author': AUTHORS[a['author']]['name'],
            'tags': [{'label': TOPICS[t]['label'], 'slug': t} for t in a.get('topics', [])], 'excerpt': a['excerpt']}


def in_category(a, slug):
    """An article is in its categories and in each parent category of theirs."""
    return any(c == slug or CATEGORIES.get(c, {}).get('parent') == slug for c in a.get('categories', []))


def paged(found, pagination):
    pagination = pagination or {}
    size = int(pagination.get('pageSize') or 10)
    page = max(int(pagination.get('page') or 1), 1)
    return {'nodes': [article_reply(a) for a in found[(page - 1) * size:page * size]], 'page': page,
            'totalPages': max(1, math.ceil(len(found) / size))}


def menu_item(slug):
    parent = CATEGORIES[slug].get('parent')
    return {'slug': slug, 'siblings': [{'slug': c['slug']} for c in DATA['newsCategories'] if c.get('parent') == parent]}


def category_of(args):
    slug = args.get('category')
    if slug not in CATEGORIES:
        raise GraphQLError('No news category %s' % slug)
    return slug


@graphql_field('homepageArticles')
def homepage_articles(args, req):
    """The newest articles."""
    return [article_reply(a) for a in ARTICLES[:HOMEPAGE_ARTICLES]]


@graphql_field('newsLandingPage')
def news_landing_page(args, req):
    """A page of a category's articles, newest first, with the category's place in the news menu."""
    slug = category_of(args)
    return dict(paged([a for a in ARTICLES if in_category(a, slug)], args.get('pagination')),
                menuItem=menu_item(slug), category={'title': CATEGORIES[slug]['title']})


@graphql_field('newsParentPage')
def news_parent_page(args, req):
    """A parent category's subcategories, each with its newest articles."""
    slug = category_of(args)
    children = [c['slug'] for c in DATA['newsCategories'] if c.get('parent') == slug]
    return {'menuItem': menu_item(slug),
            'subcategories': [{'category': {'slug': child},
                               'articles': [article_reply(a) for a in ARTICLES if in_category(a, child)][:3]}
                              for child in children if any(in_category(a, child) for a in ARTICLES)]}


@graphql_field('newsAuthorResults')
def news_author_results(args, req):
    author = AUTHORS.get(args.get('authorSlug'))
    if author is None:
        return None
    return dict(paged([a for a in ARTICLES if a['author'] == author['slug']], args.get('pagination')),
                title=author['name'], subtitle=author['bio'])


@graphql_field('newsTopicResults')
def news_topic_results(args, req):
    topic = TOPICS.get(args.get('topicSlug'))
    if topic is None:
        return None
    found = [a for a in ARTICLES if topic['slug'] in a.get('topics', [])]
    return dict(paged(found, args.get('pagination')), title=topic['label'],
                subtitle='%d article%s' % (len(found), '' if len(found) == 1 else 's'))


@route('GET', r'/news/([\w-]+)')
def article_page(req, query, body, slug):
    """An article's web page, which links to its author's and its topics' pages."""
    a = next((a for a in ARTICLES if slug == '%s-%s' % (a['slug'], a['id'])), None)
    if a is None:
        return 404, b'<html><body><h1>Page not found</h1></body></html>', 'text/html'
    links = ''.join('<a href="%s/news/topic/%s">%s</a> ' % (HOST, t, html.escape(TOPICS[t]['label'])) for t in a.get('topics', []))
    page = ('<html><head><title>{t}</title></head><body><h1>{t}</h1><p>By <a href="{h}/news/author/{s}">{n}</a>, {d}</p>'
            '<p>{x}</p>{b}<p>{l}</p></body></html>').format(
        t=html.escape(a['title']), h=HOST, s=a['author'], n=html.escape(AUTHORS[a['author']]['name']), d=a['date'],
        x=html.escape(a['excerpt']), b=''.join('<p>%s</p>' % html.escape(p) for p in a['body']), l=links)
    return 200, page.encode(), 'text/html; charset=utf-8'


def articles_about(rec):
    places = {d['id'] for d in divisions_of(rec)} | {rec['id']}
    return [article_reply(a) for a in ARTICLES if places & set(a.get('localities', []))]


# ---- sales ------------------------------------------------------------------------------------------

def sales_in(rec):
    """The sold listings in a locality, newest first."""
    found = [l for l in DATA['listings'] if l['status'] == 'sold' and l.get('soldDate') and in_locality(l, rec)]
    return sorted(found, key=lambda l: (l['soldDate'], l['id']), reverse=True)


def is_unit(l):
    return property_type(l) in UNIT_TYPES


def median_prices(rec):
    """The median sale price of each year with sales: units, other homes and all."""
    def series(sold):
        years = sorted({l['soldDate'][:4] for l in sold})
        return [{'period': int(y), 'medianPrice': median([l['soldPrice'] for l in sold if l['soldDate'][:4] == y]),
                 'samples': sum(1 for l in sold if l['soldDate'][:4] == y)} for y in years]
    sold = sales_in(rec)
    return {'units': series([l for l in sold if is_unit(l)]), 'nonUnits': series([l for l in sold if not is_unit(l)]),
            'total': series(sold)}


def in_bounds(value, bounds):
    """{lower, upper}: either side may be missing."""
    return not bounds or ((bounds.get('lower') is None or value >= bounds['lower'])
                          and (bounds.get('upper') is None or value <= bounds['upper']))


def sold_within(l, duration):
    """Whether a sale falls in the duration back from today, or in the given year."""
    unit, amount = (duration or {}).get('unit'), int((duration or {}).get('duration') or 0)
    if unit in (None, 'ALL'):
        return True
    if unit == 'SPECIFIC_YEAR':
        return l['soldDate'][:4] == str(amount)
    days = {'DAYS': 1, 'WEEKS': 7, 'MONTHS': 30.44, 'YEARS': 365.25}.get(unit, 1) * amount
    return l['soldDate'] >= (date.today() - timedelta(days=round(days))).isoformat()


def sale_node(l):
    """A sale as a sales-history record: when it sold, how and for how much, and the home."""
    prop = graph_property(l)
    return {'date': l['soldDate'], 'address': prop['address'], 'features': prop['features'],
            'listing': {'id': l['id'], 'daysOnMarket': l.get('listedDaysAgo'), 'relistedDate': None,
                        'saleMethod': l.get('soldMethod') or 'PRIVATE_TREATY', 'media': prop['listing']['media']},
            'transfer': {'contractDate': l['soldDate'], 'transferDate': l['soldDate'], 'transferType': 'SALE',
                         'purpose': None, 'blockSize': l.get('landArea'), 'price': l['soldPrice'], 'unimprovedValue': None,
                         'unimprovedValueRatio': None, 'source': 'Land titles office'},
            'agents': [{'agency': {'name': a['name']}} for a in [agents.AGENCIES.get(l['agency'])] if a]}


@graphql_field('historyForLocality')
def history_for_locality(args, req):
    """The locality's sales that pass the filters and duration, in the asked order, a page at a time."""
    rec = find_locality(args.get('locality') or {})
    if rec is None:
        return None
    f, sort = args.get('filters') or {}, args.get('sort') or {}
    types = set().union(*[TYPE_GROUPS.get(t, {t}) for t in f.get('propertyTypes') or []])
    found = [l for l in sales_in(rec) if in_bounds(l.get('bedrooms') or 0, f.get('beds'))
             and in_bounds(l.get('bathrooms') or 0, f.get('baths')) and in_bounds(l.get('parking') or 0, f.get('parks'))
             and (not types or property_type(l) in types) and sold_within(l, args.get('duration'))]
    key = (lambda l: (l['soldPrice'], l['id'])) if sort.get('type') == 'PRICE' else (lambda l: (l['soldDate'], l['id']))
    found.sort(key=key, reverse=sort.get('order') == 'DESC')
    pagination = args.get('pagination') or {}
    size, page = int(pagination.get('pageSize') or 50), max(int(pagination.get('page') or 1), 1)
    nodes = [sale_node(l) for l in found[(page - 1) * size:page * size]]
    return {'offset': int(pagination.get('offset') or 0), 'pageSize': size, 'count': len(nodes), 'total': len(found),
            'page': page, 'totalPages': max(1, math.ceil(len(found) / size)), 'nodes': nodes}


# ---- auction results --------------------------------------------------------------------------------

AUCTION_REGION = '391'  # the region whose auctions the app shows (its all-districts choice, DistrictSelectionSheet)
OUTCOME_WORDS = {'PASSED_IN': 'Passed in', 'WITHDRAWN': 'Withdrawn'}


def auctions_held():
    """The region's auctions as (day, outcome, listing): each listing sold at auction, and each past
    auction that a listing records (passed in or withdrawn)."""
    region = next(r for r in LOCALITIES['regions'] if r['identifier'] == AUCTION_REGION)
    held = []
    for l in DATA['listings']:
        if in_locality(l, region):
            if l.get('soldMethod') == 'AUCTION' and l.get('soldDate'):
                held.append((date.fromisoformat(l['soldDate']), 'SOLD', l))
            held += [(date.fromisoformat(a['date']), a['result'], l) for a in l.get('pastAuctions', [])]
    return held


def week_end(day):
    """The Saturday that ends a day's week (Sunday to Saturday)."""
    return day + timedelta(days=(5 - day.weekday()) % 7)


def clearance(held):
    """The share of the Saturday auctions that sold."""
    saturday = [h for h in held if h[0].weekday() == 5]
    return sum(1 for h in saturday if h[1] == 'SOLD') / len(saturday) if saturday else None


def asked_day(text):
    """The app asks for a week by its end date, as 2026-12-05 or as 5 December 2026."""
    for form in ('%Y-%m-%d', '%d %B %Y'):
        try:
            return datetime.strptime(text, form).date()
        except ValueError:
            pass
    raise GraphQLError('Not a date: %s' % text)


def auction_result(day, outcome, l):
    sold = outcome == 'SOLD'
    agency = agents.AGENCIES.get(l['agency'], {})
    return {'price': l['soldPrice'] if sold else None, 'agencyName': agency.get('name'), 'property': graph_property(l),
            'formattedPrice': {'prefix': 'Sold' if sold else '', 'sold': sold,
                               'suffix': '${:,}'.format(l['soldPrice']) if sold else OUTCOME_WORDS[outcome]}}


@graphql_field('auctionResults')
def auction_results(args, req):
    """A week's auctions in the region (the latest week unless a date is asked), with its counts and
    clearance rate, that of the same week a year before, and the weeks that had auctions."""
    held = auctions_held()
    weeks = sorted({week_end(h[0]) for h in held})
    if not weeks:
        return None
    end = week_end(asked_day(args['date'])) if args.get('date') else weeks[-1]
    week = [h for h in held if week_end(h[0]) == end]
    year_before = [h for h in held if week_end(h[0]) == end - timedelta(weeks=52)]
    count = lambda outcome: sum(1 for h in week if h[1] == outcome)
    return {'startDate': (end - timedelta(days=6)).isoformat(), 'endDate': end.isoformat(),
            'clearanceRate': clearance(week), 'clearanceRateLastYear': clearance(year_before),
            'scheduled': len(week), 'reported': len(week), 'sold': count('SOLD'), 'withdrawn': count('WITHDRAWN'),
            'passedIn': count('PASSED_IN'), 'message': None, 'lastUpdated': end.isoformat() + 'T18:00:00',
            'availableWeeks': [{'endDate': w.isoformat(), 'clearanceRate': clearance([h for h in held if week_end(h[0]) == w])}
                               for w in weeks],
            'results': [auction_result(*h) for h in sorted(week, key=lambda h: (h[0], h[2]['id']))]}


# ---- the insights map -------------------------------------------------------------------------------

@graphql_field('localitiesInBounds')
def localities_in_bounds(args, req):
    """The suburbs (or districts) whose outlines meet the box from its north-west corner to its
    south-east one, with their outlines and figures."""
    box = args.get('bounds') or {}
    north, west, south, east = box['from']['lat'], box['from']['lon'], box['to']['lat'], box['to']['lon']
    kind = 'districts' if args.get('type') == 'DISTRICT' else 'divisions'

    def meets(rec):
        points = [p for d in divisions_of(rec) for p in d['boundary']]
        return bool(points) and (min(p[0] for p in points) <= north and max(p[0] for p in points) >= south
                                 and min(p[1] for p in points) <= east and max(p[1] for p in points) >= west)
    return [locality_reply(rec) for rec in LOCALITIES[kind] if meets(rec)][:args.get('limit') or None]


# ---- research profiles on the locality field --------------------------------------------------------

def brief(rec):
    return {'id': app_id(rec), 'type': rec['type'], 'name': rec['name'], 'slug': slug_of(rec),
            'state': {'abbreviation': locations.state_of(rec)}, 'postcode': rec.get('postcode')}


def surrounding(rec):
    """A district's suburbs; for another locality the suburbs outside it whose centres lie near its
    centre, nearest first."""
    if rec['type'] == 'DISTRICT':
        return [brief(d) for d in divisions_of(rec)]
    centre = centroid_of(rec)
    inner = {d['id'] for d in divisions_of(rec)}
    if rec['type'] == 'STREET':
        inner = {rec['division']}
    near = [(distance_km(centre['latitude'], centre['longitude'], *d['centroid']), d)
            for d in LOCALITIES['divisions'] if d['id'] not in inner]
    return [brief(d) for km, d in sorted(near, key=lambda pair: pair[0]) if km <= NEAR_KM]


def schools_in(rec):
    inner = {d['id'] for d in divisions_of(rec)}
    found = [school_reply(s)['school'] for s in DATA['schools'] if s['division'] in inner]
    for school in found:
        school['catchments'] = [dict(c, name=school['name']) for c in school['catchments']]
    return found


def active(rec, is_agency):
    """The agents (or agencies) with listings in the locality, most listings first, with their stats there."""
    ref = [{'id': rec['id'], 'type': rec['type']}]
    ids = [a['id'] for a in DATA['agencies' if is_agency else 'agents']]
    counted = [(agents.stats(i, is_agency, ref), i) for i in ids if agents.listings_of(i, is_agency, ref)]
    counted.sort(key=lambda pair: (-sum(v for k, v in pair[0].items() if k != 'saleStats'), pair[1]))
    if is_agency:
        nodes = [{'agency': graph_agency(i), 'stats': s} for s, i in counted]
    else:
        nodes = [{'agent': dict(graph_agent(i), agency=graph_agency(agents.AGENTS[i]['agency'])), 'stats': s} for s, i in counted]
    return {'total': len(nodes), 'nodes': nodes}


def featured(rec):
    """featuredListings(limit, listingType): the locality's current listings of the type, newest first."""
    def listings(args, req):
        kinds = {'SALES_RESIDENTIAL': ('buy',), 'RENTAL_RESIDENTIAL': ('rent',)}.get(args.get('listingType'), ())
        found = [l for l in DATA['listings'] if l['channel'] in kinds and l['status'] != 'sold' and in_locality(l, rec)]
        found.sort(key=lambda l: (l.get('listedDaysAgo') or 0, l['id']))
        return [graph_property(l) for l in found[:args.get('limit') or None]]
    return listings


def profile_of(rec):
    """A suburb's profile: its story and census from data.json, its sale prices from its sales."""
    story = next((p for p in DATA.get('localityProfiles', []) if p['locality'] == rec['id']), {})
    recent = [l['soldPrice'] for l in sales_in(rec) if l['soldDate'] >= (date.today() - timedelta(days=365)).isoformat()]
    return {'history': story.get('history'), 'namingTheme': story.get('namingTheme'), 'url': '%s/%s' % (HOST, slug_of(rec)),
            'currentMedianSalePrice': median(recent), 'census': story.get('census'), 'medianSalePrices': median_prices(rec),
            'articles': articles_about(rec)}


def dwelling_counts(rec):
    homes = {(l['address'].get('unitNumber'), l['address']['streetNumber']): property_type(l)
             for l in DATA['listings'] if in_locality(l, rec)}
    kinds = {'HOUSE': 'house', 'TOWNHOUSE': 'townhouse', 'UNIT': 'unit', 'APARTMENT': 'unit'}
    counts = {'house': 0, 'townhouse': 0, 'unit': 0, 'other': 0}
    for kind in homes.values():
        counts[kinds.get(kind, 'other')] += 1
    return counts


def research_fields(rec):
    """What the research profiles ask of a locality beside what the locations area answers."""
    division = by_id('divisions', rec['division']) if rec['type'] == 'STREET' else rec
    fields = {'history': {'total': len(sales_in(rec))}, 'alias': None, 'statistics': locations.statistics_of(rec),
              'schools': schools_in(rec), 'surroundingSuburbs': surrounding(rec), 'articles': articles_about(rec),
              'activeAgents': lambda args, req: active(rec, False), 'activeAgencies': lambda args, req: active(rec, True),
              'featuredListings': featured(rec), 'streets': [brief(s) for s in LOCALITIES['streets'] if s['division'] == rec['id']]}
    if rec['type'] in ('DIVISION', 'DISTRICT'):
        fields['region'] = brief(by_id('regions', rec['region']))
    if rec['type'] in ('DIVISION', 'STREET'):
        fields['district'] = brief(by_id('districts', division['district']))
    if rec['type'] == 'DIVISION':
        fields['profile'] = lambda args, req: profile_of(rec)
    if rec['type'] == 'STREET':
        fields.update(postcode=division['postcode'], dwellingTypeCounts=dwelling_counts(rec),
                      division=dict(brief(division), **research_fields(division)),
                      properties=[{'address': {'line1': locations.address_line(l).split(',')[0], 'id': 'adr-' + l['id']},
                                   'listing': {'id': l['id'], 'type': graph_property(l)['listing']['type'],
                                               'status': graph_property(l)['listing']['status']}}
                                  for l in DATA['listings'] if in_locality(l, rec)])
    return fields


LOCALITY = GRAPHQL['locality']


@graphql_field('locality')
def research_locality(args, req):
    """The locations area's locality, with the research profile's fields."""
    reply = LOCALITY(args, req)
    rec = find_locality(args.get('locality') or {})
    if reply is not None and rec is not None and rec['type'] in ('DIVISION', 'DISTRICT', 'STREET'):
        reply.update(research_fields(rec))
    return reply
