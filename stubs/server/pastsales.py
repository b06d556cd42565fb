"""Legacy past sales of the stand-in backend (see server.py): a suburb's median sold prices
by year (all homes, houses, units) and its top sales, computed from the data set's sold listings
(/svc/mobile/v1/pastsales/suburb and /top). A suburb is named by its data id or identifier.
"""
from datetime import date

from server import route
from details import median, sold_in
from listings import place_line, property_type, street_line
from locations import app_id, find_locality

TOP_SALES = 10


def division_of(query):
    rec = find_locality((query.get('divisionId') or [''])[0], 'DIVISION')
    return rec if rec and rec['type'] == 'DIVISION' else None


def server_date(day):
    return date.fromisoformat(day).strftime('%d/%m/%Y')


def medians_by_year(sales, years):
    """One period a year: its median price and how many sales it rests on ("-" and 0 without any)."""
    periods = []
    for year in years:
        prices = [s['soldPrice'] for s in sales if s['soldDate'].startswith(str(year))]
        periods.append({'period': 'CY%d' % year, 'medianPrice': str(median(prices)) if prices else '-',
                        'samples': len(prices)})
    return periods


@route('GET', r'/svc/mobile/v1/pastsales/suburb')
def suburb(req, query, body):
    rec = division_of(query)
    if rec is None:
        return 404, {'error': 'unknown suburb'}
    sales = sold_in(rec['id'])
    sold_years = sorted({int(s['soldDate'][:4]) for s in sales})
    years = range(sold_years[0], sold_years[-1] + 1) if sold_years else []
    houses = [s for s in sales if property_type(s) == 'HOUSE']
    units = [s for s in sales if property_type(s) != 'HOUSE']
    return {'divisionName': rec['name'], 'stateAbbreviation': rec['state'], 'postcodes': rec['postcode'],
            'divisionId': app_id(rec), 'latitude': str(rec['centroid'][0]), 'longitude': str(rec['centroid'][1]),
            'medianTotalSalesByYear': medians_by_year(sales, years),
            'medianNonUnitSalesByYear': medians_by_year(houses, years),
            'medianUnitSalesByYear': medians_by_year(units, years)}


@route('GET', r'/svc/mobile/v1/pastsales/top')
def top_sales(req, query, body):
    """The suburb's highest sale prices, highest first."""
    rec = division_of(query)
    if rec is None:
        return 404, {'error': 'unknown suburb'}
    sales = sorted(sold_in(rec['id']), key=lambda s: (-s['soldPrice'], s['id']))[:TOP_SALES]
    return {'pastSales': [{'streetAddressId': 'adr-' + s['id'], 'fullAddress': '%s, %s' % (street_line(s), place_line(s)),
                           'contractDate': server_date(s['soldDate']), 'transferDate': server_date(s['soldDate']),
                           'price': s['soldPrice']} for s in sales]}
