#!/usr/bin/env python3
# Stand-in for the shop's back office as the waiter pad app sees it: the back-office web service
# (POST <root>/json/<Family>/<Method>), the point of sale's printing agent
# (POST /printing/PrintTickets and /printing/GetPrinterConfiguration) and the web shop's document
# and image services (GET <root>/WebShopDocumentService.svc/..., <root>/WebShopImageService.svc/...).
# Python 3 standard library only. Seed data: seed.json beside this file. State lives in memory.
#
#   python3 stubs/backoffice/backoffice.py --port 8080 [--seed FILE] [--log FILE]
#
# Binds 127.0.0.1 only, prints one "ready" line, stops on SIGTERM. The app's base URL is
# http://127.0.0.1:PORT/backoffice/json (any <root> works). Each ticket the printing agent is sent
# is appended as one line to the log file, by default /tmp/backoffice-printed.log.
import argparse
import base64
import datetime
import json
import os
import re
import signal
import struct
import threading
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

NS = "ReCreateX.WebShop.WebServices.Contracts"
EMPTY_GUID = "00000000-0000-0000-0000-000000000000"   # a Guid the back office has no value for
DOTNET_GUID_ERROR = ("An error occured before invokation of the method. Your request may be malformed, or the method "
                     "may not exist. Inner exception: Could not cast or convert from System.String to System.Guid.")
GUID = re.compile(r"^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")
AVAILABLE, OCCUPIED, CONFLICT, REQUEST_BILL = 0, 1, 2, 3
ORDINAL, GROUPED, VIRTUAL, SPLIT = 0, 1, 2, 3
KITCHEN, BAR, COUNTER, DOCUMENT = 0, 1, 2, 3          # printerType numbers of the printers
NEW_SHIFT, OPEN_SHIFT = 0, 1                          # currentEmployeeShiftConfiguration.shiftType
OK_STATUS, NOT_FOUND_STATUS, NO_BALANCE_STATUS = 0, 1, 2  # coupon / voucher / gift certificate status

SEED = {}
S = {}
LOCK = threading.Lock()
LOG_PATH = "/tmp/backoffice-printed.log"


class Fail(Exception):
    def __init__(self, code):
        Exception.__init__(self, code)
        self.code = code


def t(name):
    return "%s.%s, %s" % (NS, name, NS)


def now(delta_minutes=0):
    return (datetime.datetime.now() + datetime.timedelta(minutes=delta_minutes)).strftime("%Y-%m-%dT%H:%M:%S")


def new_id():
    return str(uuid.uuid4())


def g(d, *names):
    """Case-insensitive lookup of the first present, non-null key of a JSON object."""
    if not isinstance(d, dict):
        return None
    low = dict((k.lower(), v) for k, v in d.items())
    for n in names:
        v = low.get(n.lower())
        if v is not None:
            return v
    return None


def num(v, default=0.0):
    try:
        return float(v)
    except (TypeError, ValueError):
        return default


def money(v):
    return round(v + 1e-9, 2)


def find(items, key, value):
    for it in items:
        if value is not None and str(it.get(key, "")).lower() == str(value).lower():
            return it
    return None


# ---------------------------------------------------------------- seed lookups and JSON shapes

def article(aid):
    return find(SEED["articles"], "id", aid)


def cashier(cid):
    return find(SEED["cashiers"], "id", cid)


def pos(pid):
    return find(SEED["pointsOfSale"], "id", pid)


def pay_method(mid):
    return find(SEED["paymentMethods"], "id", mid)


def pos_json(p):
    d = dict((k, v) for k, v in p.items() if v is not None)
    d["divisionId"] = SEED["shop"]["divisionId"]
    d["printingAgentUri"] = "http://127.0.0.1:%d/printing" % S["port"]
    return d


def pay_method_json(m):
    d = {"id": m["id"], "code": m["code"], "name": m["name"]}
    for k in ("terminalPaymentMethod", "allowNegativeChipKnip", "amountMayExceedTheRemainingBalance", "countMoney",
              "fixedPaymentAmount", "digitalWalletPaymentMethod", "walletPaymentMethod", "toGoAccount",
              "printVendingTicket", "defaultCashPaymentMethod", "defaultIncassoPaymentMethod", "processOnSelect"):
        d[k] = bool(m.get(k, False))
    d["amountRounding"] = m.get("amountRounding", 0.0)
    d["creditCardType"] = m.get("creditCardType", 0)
    d["paymentMethod"] = m.get("paymentMethod")
    return d


def button_json(entry, menu_id, index):
    if entry.startswith("menu:"):
        sub = find(SEED["menus"], "id", entry[5:])
        return {"id": str(uuid.uuid5(uuid.UUID(menu_id), entry)), "name": sub["name"], "menuId": sub["id"], "x": index % 4, "y": index // 4,
                "color": "#607D8B", "unitPriceSpecified": False, "articleModifierCollection": []}
    a = article(entry)
    mods = [{"id": m["id"], "name": m["name"], "mandatory": m["mandatory"], "multipleChoices": m["multipleChoices"],
             "articleModifierValueCollection": [{"id": v["id"], "articleId": a["id"], "name": v["name"],
                                                 "unitPrice": v["price"]} for v in m["values"]]}
            for m in a.get("modifiers", [])]
    return {"id": str(uuid.uuid5(uuid.UUID(menu_id), entry)), "name": a["name"], "articleId": a["id"], "articleDescription": a["name"],
            "unitPrice": "%.2f" % a["price"], "unitPriceSpecified": True, "allowCustomPrice": a.get("allowCustomPrice", False),
            "articleGroup": a.get("printer"), "customerMandatory": 0, "color": a.get("color"), "x": index % 4, "y": index // 4,
            "expositionId": a.get("expositionId"), "combineSales": False, "waiterPadDiscountPercentage": 0.0,
            "isDigitalWalletItem": False, "articleModifierCollection": mods,
            "articleActivePeriods": [] if a.get("active", True) else [{"id": a["id"], "from": now(-90 * 24 * 60), "until": now(-30 * 24 * 60)}]}


def menu_json():
    return [{"id": m["id"], "name": m["name"],
             "menuButtons": [button_json(b, m["id"], i) for i, b in enumerate(m["buttons"])]}
            for m in SEED["menus"]]


def person_json(p):
    return {"id": p["id"], "name": {"first": p["first"], "last": p["last"]}, "email": p.get("email"),
            "language": p.get("language", "EN"), "code": p.get("code"),
            "address": {"zipCode": p.get("zipCode"), "street": p.get("street")}}


def person_card_json(p, c):
    return {"personId": p["id"], "person": person_json(p), "card": {"id": c["id"], "cardNumber": c["number"], "number": c["number"]}}


def wallet_json(p):
    w = p["wallet"]
    return {"id": w["id"], "personId": p["id"], "cardNumber": w["cardNumber"], "balance": money(w["balance"]),
            "creditLimit": w["creditLimit"], "isCreditLimitActivated": w["creditLimit"] > 0,
            "linkedCards": [{"id": c["id"], "cardNumber": c["number"]} for c in p["cards"]], "articleDescription": "Digital wallet",
            "salesRegistrationMode": 0, "discountPriceGroupID": None}


# ---------------------------------------------------------------- state

def reset_state(port):
    S.clear()
    S.update({"port": port, "devices": {}, "logins": {}, "shifts": {}, "tables": {}, "sales": [], "sessions": {},
              "locks": {}, "coupon_res": {}, "coupon_used": {}, "gift_used": {}, "stock": {}, "printed": set(),
              "table_sessions": {}, "next_number": 1001, "next_shift": 1, "persons": json.loads(json.dumps(SEED["persons"]))})
    for tb in SEED["tables"]:
        add_table(tb["id"], tb["name"], tb["salesZoneId"], tb["pageName"], tb["pageUID"], ORDINAL)
    for a in SEED["articles"]:
        if "stock" in a:
            S["stock"][a["id"]] = a["stock"]


def add_table(tid, name, zone, page_name, page_uid, ttype, description=None, main=None):
    tb = {"id": tid, "name": name, "salesZoneId": zone, "pageName": page_name, "pageUID": page_uid, "tableType": ttype,
          "description": description or name, "mainTableId": main, "employeeId": None, "ticketPrinted": False,
          "billRequested": False, "lines": []}
    S["tables"][tid] = tb
    return tb


def bucket(pos_id):
    """Counter sales without a table are kept on one hidden table per point of sale."""
    key = "pos:" + str(pos_id)
    return S["tables"].get(key) or add_table(key, "", None, None, None, VIRTUAL)


def table_status(tb):
    if tb["mainTableId"] and tb["tableType"] == GROUPED and tb["mainTableId"] in S["tables"]:
        return table_status(S["tables"][tb["mainTableId"]])
    if not tb["lines"]:
        return AVAILABLE
    return REQUEST_BILL if tb["billRequested"] else OCCUPIED


def table_json(tb, with_sales=True):
    d = {"id": tb["id"], "name": tb["name"], "trimmedName": tb["name"], "salesZoneId": tb["salesZoneId"],
         "employeeId": tb["employeeId"], "tableStatus": table_status(tb), "tableType": tb["tableType"],
         "mainTableId": tb["mainTableId"], "description": tb["description"], "pageName": tb["pageName"],
         "pageUID": tb["pageUID"], "splitCode": tb.get("splitCode"), "ticketPrinted": tb["ticketPrinted"], "amount": money(sum(l["amount"] for l in tb["lines"]))}
    if with_sales:
        d["tableSaleCollection"] = tb["lines"] + [  # an exposition booking stays on the table as a reservation line
            {"id": l["item"]["id"], "articleId": l["item"]["articleId"], "description": l["expositionName"], "quantity": 1,
             "unitPrice": l["item"]["unitPrice"], "amount": l["item"]["unitPrice"], "organisedVisitId": l["item"]["id"],
             "employeeId": tb["employeeId"] or l["employeeId"], "createTimestamp": l["item"]["from"], "extraDescription": "", "tableSaleType": "0",
             "customerID": l["item"]["customerId"]}
            for l in S["locks"].values() if l["owner"] == tb["id"]]
    return d


def zone_tables(zone_id):
    return [tb for tb in S["tables"].values() if tb["salesZoneId"] and tb["salesZoneId"] == zone_id]


def table_of_line(line_id):
    for tb in S["tables"].values():
        for l in tb["lines"]:
            if l.get("id") == line_id:
                return tb, l
    return None, None


def login_of(emp_id):
    lg = S["logins"].get(emp_id)
    if not lg:
        raise Fail("EMPLOYEE_NOT_LOGGED_IN")
    return lg


def open_shift(emp_id, pos_id):
    for sh in S["shifts"].values():
        if sh["open"] and sh["employeeId"] == emp_id and sh["posId"] == pos_id:
            return sh
    return None


# ---------------------------------------------------------------- prices

def line_price(item):
    """Fills unitPrice, amount and TotalPrice of one basket or table line from the catalogue."""
    a = article(g(item, "articleId"))
    custom = g(item, "customPrice")
    if a and custom is not None and a.get("allowCustomPrice"):
        unit = num(custom)
    elif a and not g(item, "lockTicket") and not g(item, "CreditSale"):  # a credit sale keeps the price it carries
        unit = a["price"]
    else:
        unit = num(g(item, "unitPrice"))
    extra = sum(num(g(m, "amount")) for m in (g(item, "modifiers") or []))
    qty = int(num(g(item, "quantity"), 1))
    pct = num(g(item, "waiterPadDiscountPercentage"))
    total = money(qty * (unit + extra) * (1 - pct / 100.0))
    item["unitPrice"] = unit
    item["amount"] = total
    item["TotalPrice"] = total
    item["promotionRuleDiscountAmount"] = num(item.get("promotionRuleDiscountAmount"))
    return total


def coupon(code):
    return find(SEED["coupons"], "code", code)


def gift(code):
    return find(SEED["giftCertificates"], "code", code)


def gift_left(code):
    return money(gift(code)["balance"] - S["gift_used"].get(code.upper(), 0.0))


def recalc(basket):
    items = g(basket, "items") or []
    subtotal = money(sum(line_price(i) for i in items))
    discounts = []
    for code in g(basket, "couponCodes") or []:
        c = coupon(code)
        if c:
            discounts.append({"$type": t("AdditionalDiscount"), "name": c["code"], "number": c["code"],
                              "discount": money(subtotal * c["percent"] / 100.0)})
    costs = sum(num(g(c, "cost")) for c in (g(basket, "additionalCosts") or []))
    due = subtotal - sum(d["discount"] for d in discounts) + costs
    for code in g(basket, "giftCertificates") or []:
        if gift(code):
            used = min(max(due, 0.0), gift_left(code))
            due -= used
            discounts.append({"$type": t("AdditionalDiscount"), "name": "Gift certificate", "number": code,
                              "discount": money(used), "remainingAmount": money(gift_left(code) - used)})
    price = money(due)
    payments = basket.get("payments") or []
    paid = sum(num(g(p, "Amount")) for p in payments)
    if payments and not num(g(payments[0], "Amount")):
        payments[0]["Amount"] = money(price - paid)
        paid = price
    if not payments:
        cash = find(SEED["paymentMethods"], "defaultCashPaymentMethod", True)
        payments = [{"$type": t("BasketPayment"), "Amount": price, "PaymentMethodId": cash["id"], "currency": "EUR"}]
        paid = price
    paid += sum(num(g(p, "Amount")) for p in (basket.get("Payments") or []))
    basket.update({"items": items, "payments": payments, "additionalDiscounts": discounts, "price": price,
                   "balance": money(price - paid), "OrderId": basket.get("OrderId") or new_id(),
                   "TrxId": basket.get("TrxId") or new_id()})
    return basket


def check_basket(basket):
    """Returns (brokenRuleName, message) of the first rule the basket breaks, or None."""
    items = g(basket, "items") or []
    if not items:
        return "EMPTY_BASKET", "The basket holds no items."
    for i in items:
        a = article(g(i, "articleId"))
        if a is None and not g(i, "lockTicket"):
            return "ITEM_NOT_IN_MENU", "Unknown article %s." % g(i, "articleId")
        if a is not None and a.get("active") is False:
            return "INACTIVE_ITEM", "%s is not active." % a["name"]
    for p in (basket.get("payments") or []):
        m = pay_method(g(p, "PaymentMethodId"))
        if m is None:
            return "INVALID_PAYMENT_METHOD", "Unknown payment method."
        if m.get("needsCustomer") and not g(basket, "customerId"):
            return "CUSTOMER_MANDATORY", "%s needs a customer." % m["name"]
    if basket["balance"] > 0.005:
        return "BASKET_NOT_PAID", "%.2f is still to be paid." % basket["balance"]
    if basket["balance"] < -0.005 and change_payment(basket) is None:
        return "AMOUNT_EXCEEDS_BALANCE", "%.2f is paid too much." % -basket["balance"]
    return None


def change_payment(basket):
    """The payment that gives change back when the basket is paid too much (cash)."""
    for p in basket.get("payments") or []:
        if (pay_method(g(p, "PaymentMethodId")) or {}).get("amountMayExceedTheRemainingBalance"):
            return p
    return None


# ---------------------------------------------------------------- tickets

def ticket(lines):
    text = "\n".join(lines) + "\n\n\n"
    return [27, 64] + list(text.encode("latin-1", "replace")) + [29, 86, 1]


def datum(ptype, nr, lines, name=None):
    return {"printerType": ptype, "printerNr": nr, "printerName": name, "data": ticket(lines)}


def printer(ptype):
    return find(SEED["printers"], "printerType", ptype)


def sale_lines(lines):
    out = []
    for l in lines:
        out.append("%3d x %-20s %7.2f" % (int(num(l.get("quantity"), 1)), (l.get("description") or "")[:20], l.get("amount", 0)))
        for m in l.get("modifiers") or []:
            out.append("      + %s" % (g(m, "articleModifierValueDescription") or ""))
        if l.get("extraDescription"):
            out.append("      ! %s" % l["extraDescription"])
    return out


def find_sale(series_id):
    sid = S["sessions"].get(series_id, series_id)
    return find(S["sales"], "salesSeriesId", sid)


def receipt_lines(sale):
    out = ["RECEIPT %s" % sale["number"], sale["date"], "Served by %s" % sale["employeeName"], "-" * 32]
    out += sale_lines(sale["lines"]) + ["-" * 32, "TOTAL %26.2f" % sale["price"]]
    for p in sale["paymentLines"]:
        out.append("%-20s %11.2f" % (pay_method(p["paymentMethodId"])["name"], p["amount"]))
    if sale.get("change"):
        out.append("%-20s %11.2f" % ("Change given", sale["change"]))
    return out


def adyen_print(lines, qr=None):
    cmds = [{"id": 9, "text": lines[0]}] + [{"id": 17, "text": l} for l in lines[1:]] + [{"id": 10}]
    if qr:
        cmds.append({"id": 21, "code": qr})
    cmds.append({"id": 11})
    data = base64.b64encode(json.dumps({"commands": cmds}).encode("utf-8")).decode("ascii")
    return {"$type": t("GetSalesHeaderReceiptPrintDataJsonResponse"),
            "result": {"$type": t("JsonPrintData"), "jsonPrintData": data}}


def shift_report(sh):
    out = ["SHIFT %d" % sh["number"], "Employee %s" % cashier(sh["employeeId"])["name"],
           "Opened %s" % sh["start"], "Closed %s" % (sh["end"] or "-"), "Starting balance %.2f" % sh["startingBalance"]]
    for mid, amount in sorted(sh["payments"].items()):
        out.append("%-20s %11.2f" % (pay_method(mid)["name"], amount))
    out.append("TOTAL %26.2f" % sum(sh["payments"].values()))
    for mid, amount in sorted(sh["counted"].items()):
        out.append("Counted %-12s %11.2f" % (pay_method(mid)["name"], amount))
    return out


# ---------------------------------------------------------------- general and device

def wsdl_version(body, ctx):
    return {"$type": t("GetCurrentWsdlVersionResponse"), "succes": True,
            "result": {"storageVersion": SEED["shop"]["storageVersion"], "serviceVersion": SEED["shop"]["serviceVersion"]}}


def load_configurations(body, ctx):
    xml = SEED["appConfigXml"]
    for name, value in S.get("config", {}).items():
        xml = re.sub("<%s>[^<]*</%s>" % (name, name), "<%s>%s</%s>" % (name, value, name), xml)
    return {"result": True, "applicationConfigurations": [{"name": "mPos", "configuration":
            xml.replace("</Settings>", adyen_xml() + "</Settings>")}]}


def change_setting(body, ctx):
    """The shop's manager changes one element of the app configuration in the back office."""
    S.setdefault("config", {})[g(body, "name")] = g(body, "value")
    return {"result": True}


# the app reads the mobile payment methods by position: cash, card, to-go account, invoice
MOBILE_ORDER = ["CASH", "CARD", "TAB", "INVOICE"]


def configure_device(body, ctx):
    mac = g(body, "macId") or ""
    S["devices"][mac] = now()
    sh = SEED["shop"]
    return {"result": True, "data": {
        "salesZoneCollection": SEED["salesZones"], "cashierCollection": [
            {"id": c["id"], "name": c["name"], "showCalculatedShiftAmount": c["showCalculatedShiftAmount"]} for c in SEED["cashiers"]],
        "pointOfSaleCollection": [pos_json(p) for p in SEED["pointsOfSale"]],
        "paymentMethods": [pay_method_json(m) for m in SEED["paymentMethods"]],
        "mobilePaymentMethods": [{"id": m["id"]} for m in sorted(SEED["paymentMethods"], key=lambda m: MOBILE_ORDER.index(m["code"]) if m["code"] in MOBILE_ORDER else 9)],
        "defaultCustomerId": sh["defaultCustomerId"], "tippingArticleID": sh["tippingArticleId"],
        "printPOSEntryTicketApart": sh["printPOSEntryTicketApart"]}}


def point_of_sales(body, ctx):
    return {"result": True, "pointOfSales": [pos_json(p) for p in SEED["pointsOfSale"]]}


def list_payment_methods(body, ctx):
    pid = g(g(body, "criteria") or {}, "PointOfSaleId")
    if pid and not pos(pid):
        raise Fail("INVALID_POINT_OF_SALE")
    return {"result": True, "paymentMethods": [pay_method_json(m) for m in SEED["paymentMethods"] if pid in m.get("pointsOfSale", [pid])]}


def send_log(body, ctx):
    data = g(g(body, "criteria") or {}, "Data")
    return {"result": {"isValid": data is not None}}


def translations(body, ctx):
    lang = g(g(body, "GetTranslationsCriteria") or {}, "Language") or "EN"
    return {"succes": True, "result": {"translations": "<CSP_RESOURCE><LANGUAGE ISOCODE=\"%s\"></LANGUAGE></CSP_RESOURCE>" % lang}}


def find_employees(body, ctx):
    eid = g(g(body, "criteria", "searchCriteria") or {}, "id")
    return {"employees": [{"id": c["id"], "name": c["name"], "email": None, "picture": None}
                          for c in SEED["cashiers"] if not eid or c["id"] == eid]}


def authenticate_employee(body, ctx):
    c = find(SEED["cashiers"], "pin", g(body, "pin", "password", "employeePin"))
    return {"$type": t("AuthenticateEmployeeResponse"), "result": {
        "$type": t("AuthenticateEmployeeResult"), "hasSucceeded": c is not None, "error": None if c else "AUTHENTICATE_FAILED",
        "personId": c["id"] if c else None, "lastLoginDate": now() if c else None}}


# ---------------------------------------------------------------- login, shifts

def employee_configuration(c, p, sh):
    shifts = sorted([s for s in S["shifts"].values() if s["employeeId"] == c["id"] and s["posId"] == p["id"]],
                    key=lambda s: s["number"])
    return {"id": c["id"], "name": c["name"], "employeeType": c["employeeType"], "employeeTypeSpecified": True,
            "canDeleteArticles": c["canDeleteArticles"], "canChangeOrder": c["allowTableChanges"], "canAssignOrder": True,
            "isOrderIntakeAllowed": True, "isPaymentAllowed": True, "allowDiscounts": c["allowDiscounts"],
            "employeeAllowDiscounts": c["allowDiscounts"], "employeeAllowViewShiftInfo": c["allowViewShiftInfo"],
            "employeeAllowTableChanges": c["allowTableChanges"], "parametersAllowTableChanges": True,
            "employeeAllowAllTableSales": c["allowAllTableSales"],
            "currentEmployeeShiftConfiguration": {
                "shiftType": OPEN_SHIFT if sh else NEW_SHIFT, "shiftTypeSpecified": True, "pointOfSaleId": p["id"],
                "shiftNumber": sh["number"] if sh else 0, "cashOnHand": money(sh["startingBalance"] + sh["payments"].get(cash_id(), 0.0)) if sh else 0.0,
                "openingBalance": sh["startingBalance"] if sh else 0.0, "isCashBalanceRequired": p["usesStartingBalance"],
                "totalPaymentAmount": money(sum(sh["payments"].values())) if sh else 0.0,
                "employeeShiftCollection": [{"description": "Shift %d" % s["number"], "pointOfSaleId": s["posId"],
                                             "shiftNumber": s["number"], "shiftStartTimestamp": s["start"],
                                             "shiftCloseTimestamp": s["end"], "shiftStartingBalance": s["startingBalance"],
                                             "shiftClosingBalance": money(sum(s["counted"].values())),
                                             "totalPaymentAmount": money(sum(s["payments"].values()))} for s in shifts]}}


def cash_id():
    return find(SEED["paymentMethods"], "defaultCashPaymentMethod", True)["id"]


def login_cashier(body, ctx):
    p = pos(g(body, "pointOfSaleId"))
    if p is None:
        raise Fail("INVALID_POINT_OF_SALE")
    if p["blocked"]:
        raise Fail("POINT_OF_SALE_BLOCKED")
    c = None
    if g(body, "employeePin") is not None:
        c = cashier(g(body, "employeeId")) if g(body, "employeeId") else find(SEED["cashiers"], "pin", g(body, "employeePin"))
        if c and c["pin"] != g(body, "employeePin"):
            c = None
    elif g(body, "cardNo") is not None:
        c = find(SEED["cashiers"], "cardNo", g(body, "cardNo"))
    elif g(body, "rFID") is not None:
        c = find(SEED["cashiers"], "rfid", g(body, "rFID"))
    if c is None:
        raise Fail("AUTHENTICATE_FAILED")
    if c["id"] not in p["allowedCashiers"]:
        raise Fail("EMPLOYEE_NOT_ALLOWED_ON_POINT_OF_SALE")
    S["logins"][c["id"]] = {"posId": p["id"], "zoneId": g(body, "salesZoneId") or p["salesZoneId"], "time": now()}
    sh = open_shift(c["id"], p["id"])
    data = {"employeeConfiguration": employee_configuration(c, p, sh), "salesShiftId": sh["id"] if sh else None}
    if g(body, "includeConfiguration"):
        data["menuConfiguration"] = menu_json()
    return {"result": True, "data": data}


def start_new_shift(body, ctx):
    emp, p = g(body, "employeeId"), pos(g(body, "pointOfSaleId"))
    if p is None or cashier(emp) is None:
        raise Fail("INVALID_POINT_OF_SALE" if p is None else "INVALID_EMPLOYEE")
    login_of(emp)
    if open_shift(emp, p["id"]):
        raise Fail("OPEN_SHIFT")
    sh = {"id": new_id(), "number": S["next_shift"], "posId": p["id"], "employeeId": emp, "start": now(), "end": None,
          "open": True, "startingBalance": num(g(body, "startingBalance", "openingBalance", "amount", "shiftType")),
          "payments": {}, "counted": {}}
    S["next_shift"] += 1
    S["shifts"][sh["id"]] = sh
    return {"result": True, "salesShiftId": sh["id"]}


def switch_shift_employee(body, ctx):
    sid, emp = g(body, "salesShiftId"), g(body, "employeeId")
    sh = S["shifts"].get(sid or "")
    if not sid:
        msg = "RequestSalesShiftIdEmpty"
    elif sh is None or not sh["open"]:
        msg = "SHIFT_NOT_OPEN"
    elif sh["employeeId"] == emp:
        msg = "UnableToSwitchEmployeeReasonSameEmployeeOnShift"
    elif cashier(emp) is None or emp not in pos(sh["posId"])["allowedCashiers"] or not pos(sh["posId"])["allowSalesShiftSharing"]:
        msg = "EMPLOYEE_NOT_ALLOWED_ON_POINT_OF_SALE"
    elif open_shift(emp, sh["posId"]):
        msg = "OPEN_SHIFT"
    else:
        sh["employeeId"] = emp
        return {"result": True, "validationResult": {"isValid": True}}
    return {"result": False, "errorCode": msg, "validationResult": {"isValid": False, "message": msg}}


def logout_cashier(body, ctx):
    emp, pid = g(body, "employeeId"), g(body, "pointOfSaleId")
    login_of(emp)
    if g(body, "forceCheckout"):
        busy = [tb for tb in S["tables"].values() if tb["lines"] and tb["employeeId"] == emp and not tb["id"].startswith("pos:")]
        if busy:
            return {"result": False, "errorCode": "BLOCKED_OPEN_TABLES", "openTables": [
                {"name": tb["name"], "salesZoneId": tb["salesZoneId"], "pageName": tb["pageName"]} for tb in busy]}
        sh = open_shift(emp, pid)
        if sh:
            sh["open"], sh["end"] = False, now()
            for r in g(body, "shiftReceipts") or []:
                sh["counted"][g(r, "paymentMethodId")] = num(g(r, "amount"))
    S["logins"].pop(emp, None)
    return {"result": True, "openTables": []}


# ---------------------------------------------------------------- tables

def sales_zone_tables(body, ctx):
    return {"result": True, "tableBaseCollection": [table_json(tb, False) for tb in zone_tables(g(body, "salesZoneId"))]}


def sales_zone_overview(body, ctx):
    # the app takes every table of the overview as occupied and frees the ones left out
    return {"result": True, "tableOverviewCollection": [table_json(tb, False) for tb in zone_tables(g(body, "salesZoneId"))
                                                        if table_status(tb) != AVAILABLE]}


def sales_zone_status(body, ctx):
    tid = g(body, "tableId", "SalesZoneTableId")
    tables = [S["tables"][tid]] if tid in S["tables"] else zone_tables(g(body, "salesZoneId"))
    return {"result": True, "data": {"tables": [table_json(tb) for tb in tables]}}


def sales_without_table(body, ctx):
    tb = bucket(g(body, "PointOfSaleId"))
    return {"result": True, "success": True, "succes": True, "tableSales": tb["lines"]}


def get_table(tid):
    tb = S["tables"].get(tid or "")
    if tb is None:
        raise Fail("INVALID_TABLE_ID")
    return tb


def check_table_rights(tb, emp):
    c = cashier(emp)
    if tb["lines"] and tb["employeeId"] and tb["employeeId"] != emp and not (c and c["allowAllTableSales"]):
        raise Fail("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE")


def create_virtual_table(body, ctx):
    name = g(body, "name", "tableName", "description", "tableId")
    if not name:
        raise Fail("MISSING_DESCRIPTION")
    zone = g(body, "salesZoneId")
    number = len([x for x in S["tables"].values() if x["tableType"] == VIRTUAL and x["salesZoneId"]]) + 1
    tb = add_table(new_id(), str(number), zone, "Virtual", "virtual-" + str(zone), VIRTUAL, description=name)
    tb["employeeId"] = g(body, "employeeId")
    return {"result": True, "table": table_json(tb)}


def delete_table(body, ctx):
    tb = get_table(g(g(body, "table") or {}, "id") or g(body, "tableId"))
    if tb["tableType"] == ORDINAL:
        raise Fail("ONLY_VIRTUAL_OR_SPLIT_TABLES")
    if tb["lines"]:
        raise Fail("TABLE_NOT_EMPTY")
    del S["tables"][tb["id"]]
    return {"result": True}


def split_table(body, ctx):
    # the app sends the table being split as table.id and the typed description as sourceTableId
    src = get_table(g(g(body, "table") or {}, "id"))
    desc = g(body, "sourceTableId")
    count = len([x for x in S["tables"].values() if x["mainTableId"] == src["id"] and x["tableType"] == SPLIT])
    tb = add_table(new_id(), "%s/%d" % (src["name"], count + 1), src["salesZoneId"], src["pageName"], src["pageUID"], SPLIT,
                   description=desc, main=src["id"])
    tb["employeeId"] = g(body, "employeeId")
    tb["splitCode"] = str(count + 1)
    return {"result": True, "table": table_json(tb)}


def move_table_sales(body, ctx):
    emp = g(body, "employeeId")
    c = cashier(emp)
    moves = []
    for a in g(body, "actions") or []:
        src, line = table_of_line(g(a, "tableSaleId"))
        dst = get_table(g(a, "tableId"))
        if line is None:
            raise Fail("INVALID_TABLE_SALE_ID")
        if (src["employeeId"] != emp or (dst["lines"] and dst["employeeId"] != emp)) and not (c and c["allowTableChanges"]):
            raise Fail("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE")
        moves.append((src, line, dst, int(num(g(a, "quantity"), line["quantity"]))))
    for src, line, dst, qty in moves:
        if qty >= line["quantity"]:
            src["lines"].remove(line)
            moved = line
        else:
            line["quantity"] -= qty
            line_price(line)
            moved = dict(line, id=new_id(), quantity=qty)
            line_price(moved)
        dst["lines"].append(moved)
        dst["employeeId"] = dst["employeeId"] if dst["lines"][:-1] else emp
        if not src["lines"]:
            src["employeeId"], src["billRequested"] = None, False
    return {"result": True}


def group_tables(body, ctx):
    ids = g(body, "tableIds") or []
    tables = [get_table(i) for i in ids]
    emp = g(body, "employeeId")
    if len(tables) < 2:
        raise Fail("JOIN_TABLE_SIZE_ERROR")
    for tb in tables:
        if tb["lines"] and tb["employeeId"] != emp and not cashier(emp)["allowTableChanges"]:
            raise Fail("EMPLOYEE_TABLE_CHANGE_NOT_ALLOWED")
    first = tables[0]
    grp = add_table(new_id(), first["name"], first["salesZoneId"], first["pageName"], first["pageUID"], GROUPED)
    for tb in tables:
        tb["mainTableId"] = grp["id"]
    return {"result": True, "groupedTable": table_json(grp)}


def ungroup_tables(body, ctx):
    out = []
    for tid in g(body, "tableIds") or []:
        tb = get_table(tid)
        grp = tb["mainTableId"]
        tb["mainTableId"] = None
        out.append(table_json(tb, False))
        if grp in S["tables"] and not [x for x in S["tables"].values() if x["mainTableId"] == grp]:
            del S["tables"][grp]
    return {"result": True, "UngroupedTables": out}


def ticket_messages(body, ctx):
    return {"result": True, "ticketMessages": SEED["ticketMessages"]}


# ---------------------------------------------------------------- orders

def net_after(tb, sales, aid):
    """An article's quantity on the table once the request's lines (new, reversing or replacing) are in."""
    ids = {g(s, "id") for s in sales if g(s, "id")}
    return (sum(l["quantity"] for l in tb["lines"] if l.get("articleId") == aid and l["id"] not in ids)
            + sum(int(num(g(s, "quantity"), 1)) for s in sales if g(s, "articleId") == aid))


def send_pos_order(body, ctx):
    emp, pid = g(body, "employeeId"), g(body, "pointOfSaleId")
    lg = login_of(emp)
    if not open_shift(emp, pid or lg["posId"]):
        raise Fail("NO_OPEN_SHIFT")
    tid = g(body, "tableId")
    tb = get_table(tid) if tid else bucket(pid)
    if tb["mainTableId"] and tb["tableType"] == GROUPED:
        tb = get_table(tb["mainTableId"])
    check_table_rights(tb, emp)
    errors, stock = [], dict(S["stock"])
    for sale in g(body, "TableSaleCollection") or []:
        a, qty = article(g(sale, "articleId")), int(num(g(sale, "quantity"), 1))
        code = None
        if a is None and not g(sale, "lockTicket"):
            code = "ITEM_NOT_IN_MENU"
        elif a is not None and a.get("active") is False:
            code = "INACTIVE_ITEM"
        elif a is not None and a["id"] in stock and stock[a["id"]] - qty < 0:
            code = "ITEM_LEDGER_NEGATIVE"
        elif qty < 0 and not g(sale, "CreditSale") and net_after(tb, g(body, "TableSaleCollection"), g(sale, "articleId")) < 0:
            code = "NEGATIVE_SALES_NOT_ALLOWED"
        if a is not None and a["id"] in stock:
            stock[a["id"]] -= qty
        if code:
            errors.append({"tableSale": sale, "errorCode": code})
    if errors:
        return {"result": False, "errorCode": errors[0]["errorCode"], "tableId": tid, "errorCollection": errors,
                "tableSaleCollection": tb["lines"]}
    S["stock"] = stock
    for sale in g(body, "TableSaleCollection") or []:
        old = find(tb["lines"], "id", g(sale, "id")) if g(sale, "id") else None
        if old is not None:  # the request's line replaces the held one; what the back office gave it stays
            old.update(sale, id=old["id"], createTimestamp=old["createTimestamp"], sequence=old["sequence"],
                       employeeId=old["employeeId"], quantity=int(num(g(sale, "quantity"), 1)))
            line_price(old)
            S["printed"].discard(old["id"])
            continue
        line = dict(sale)
        line.update({"id": new_id(), "createTimestamp": now(), "sequence": str(len(tb["lines"]) + 1),
                     "employeeId": emp, "divisionId": SEED["shop"]["divisionId"], "quantity": int(num(g(sale, "quantity"), 1)),
                     "tableSaleType": g(sale, "tableSaleType") or "0"})
        if not line.get("description") and article(line.get("articleId")):
            line["description"] = article(line["articleId"])["name"]
        line.setdefault("extraDescription", "")
        line_price(line)
        tb["lines"].append(line)
    if tb["lines"]:
        tb["employeeId"] = tb["employeeId"] or emp
    else:
        tb["employeeId"], tb["billRequested"] = None, False
    return {"result": True, "tableId": tid, "tableSaleCollection": tb["lines"]}


def reset_zero_lines(body, ctx):
    tid = g(body, "SalesZoneTableId")
    tb = get_table(tid) if tid else bucket(g(body, "PointOfSaleId"))
    groups = {}
    for l in tb["lines"]:
        key = (l.get("articleId"), l.get("unitPrice"), json.dumps(l.get("modifiers") or [], sort_keys=True))
        groups.setdefault(key, []).append(l)
    for ls in groups.values():
        if sum(l["quantity"] for l in ls) == 0:
            for l in ls:
                tb["lines"].remove(l)
    if not tb["lines"]:
        tb["employeeId"], tb["billRequested"], tb["ticketPrinted"] = None, False, False
    return {"result": True}


def recalculate_basket(body, ctx):
    basket = g(body, "Basket")
    if not isinstance(basket, dict):
        raise Fail("MISSING_BASKET")
    return {"result": True, "basket": recalc(basket)}


def validate_basket(body, ctx):
    basket = recalc(g(body, "Basket") or {})
    broken = check_basket(basket)
    return {"success": True, "result": {"isValid": broken is None, "brokenRuleName": broken and broken[0],
                                        "message": broken and broken[1], "basketItemValidationResults": []}}


def checkout_basket(body, ctx):
    emp, pid = g(body, "employeeId"), g(body, "pointOfSaleId")
    login_of(emp)
    sh = open_shift(emp, pid)
    basket = recalc(g(body, "Basket") or {})
    broken = check_basket(basket) or (None if sh else ("NO_OPEN_SHIFT", "The employee has no open shift."))
    session = (ctx or {}).get("sessionId") or new_id()
    if broken:
        return {"succes": False, "message": broken[1], "result": {"$type": t("CheckoutBasketResult"), "resultState": 0,
                "basketValidationResult": {"isValid": False, "message": broken[1], "brokenRuleName": broken[0]}}}
    sale = {"id": new_id(), "number": str(S["next_number"]), "salesSeriesId": new_id(), "date": now(), "posId": pid,
            "employeeId": emp, "employeeName": cashier(emp)["name"], "shiftId": sh["id"], "customerId": g(basket, "customerId"),
            "price": basket["price"], "lines": [], "paymentLines": []}
    S["next_number"] += 1
    items = []
    for it in basket["items"]:
        tb, line = table_of_line(g(it, "id"))
        if line is not None:
            tb["lines"].remove(line)
            if not tb["lines"]:
                tb["employeeId"], tb["billRequested"], tb["ticketPrinted"] = None, False, False
                if tb["tableType"] in (VIRTUAL, SPLIT) and not tb["id"].startswith("pos:"):
                    del S["tables"][tb["id"]]
        lock = S["locks"].pop(g(g(it, "lockTicket") or {}, "id") or "", None)
        si = {"$type": t("SalesItem"), "id": new_id(), "code": g(it, "articleId"), "name": g(it, "description"),
              "quantity": int(num(g(it, "quantity"), 1)), "quantitySpecified": True, "unitPrice": it["unitPrice"],
              "unitPriceSpecified": True, "amount": it["amount"], "salesHeaderID": sale["id"], "orderId": basket["OrderId"],
              "salesNumber": sale["number"], "date": sale["date"], "organisedVisitId": new_id() if lock else None}
        if lock:
            si.update(expositionName=lock["expositionName"], period=lock["period"], periodId=lock["periodId"], visitors=lock["visitors"])
        items.append(si)
        sale["lines"].append({"id": si["id"], "articleId": g(it, "articleId"), "description": g(it, "description"),
                              "quantity": si["quantity"], "amount": it["amount"], "totalPrice": it["amount"],
                              "modifiers": g(it, "modifiers") or [], "mainOrganisedVisitId": si["organisedVisitId"] or EMPTY_GUID})
    if basket["balance"] < -0.005:
        cp = change_payment(basket)
        cp["Amount"] = money(num(g(cp, "Amount")) + basket["balance"])
        sale["change"] = money(-basket["balance"])
    for p in basket["payments"] + (basket.get("Payments") or []):
        mid, amount = g(p, "PaymentMethodId"), num(g(p, "Amount"))
        m = pay_method(mid) or {}
        sale["paymentLines"].append({"$type": t("PaymentLine"), "id": new_id(), "amount": money(amount),
                                     "roundedAmount": money(amount), "paymentMethodId": mid, "orderId": g(p, "RefundReference"),
                                     "isDigitalWalletPayment": bool(m.get("digitalWalletPaymentMethod")), "isGiftCertificatePayment": False})
        sh["payments"][mid] = money(sh["payments"].get(mid, 0.0) + amount)
        if m.get("digitalWalletPaymentMethod"):
            for per in S["persons"]:
                if per.get("wallet") and (per["id"] == sale["customerId"] or find(per["cards"], "id", g(p, "DivisionCardId"))):
                    per["wallet"]["balance"] -= amount
        if m.get("toGoAccount"):
            sale["onTab"] = True
    for d in basket["additionalDiscounts"]:
        if gift(d["number"]):
            S["gift_used"][d["number"].upper()] = S["gift_used"].get(d["number"].upper(), 0.0) + d["discount"]
    for code in S["coupon_res"].pop(session, []):
        S["coupon_used"][code] = S["coupon_used"].get(code, 0) + 1
    sale["salesItems"] = items
    S["sales"].append(sale)
    S["sessions"][session] = sale["salesSeriesId"]
    return {"succes": True, "result": {"$type": t("CheckoutBasketResult"), "resultState": 1, "salesItems": items,
            "basketValidationResult": {"isValid": True}, "salesOrderNumber": sale["number"],
            "salesSeriesId": sale["salesSeriesId"], "invoiceId": new_id() if any(
                (pay_method(p["paymentMethodId"]) or {}).get("code") == "INVOICE" for p in sale["paymentLines"]) else None}}


def basket_codes(body):
    crit = g(body, "criteria") or {}
    basket = g(crit, "basket") or crit
    return basket, [c for c in (g(basket, "couponCodes") or []) if c]


def coupon_result(body, ctx, reserve):
    basket, codes = basket_codes(body)
    subtotal = money(sum(line_price(i) for i in (g(basket, "items") or [])))
    discounts, status = [], OK_STATUS
    for code in codes:
        c = coupon(code)
        if c is None:
            status = NOT_FOUND_STATUS
        else:
            discounts.append({"couponCode": c["code"], "discountAmount": money(subtotal * c["percent"] / 100.0)})
    if reserve and status == OK_STATUS:
        S["coupon_res"][(ctx or {}).get("sessionId")] = [d["couponCode"] for d in discounts]
    key = "couponReserveResult" if reserve else "couponCalculateResult"
    return {"$type": t("CouponReserveResponse" if reserve else "CouponCalculateResponse"),
            key: {"status": status, "discounts": discounts}}


def coupon_calculate(body, ctx):
    return coupon_result(body, ctx, False)


def coupon_reserve(body, ctx):
    return coupon_result(body, ctx, True)


def coupon_release(body, ctx):
    released = S["coupon_res"].pop((ctx or {}).get("sessionId"), None)
    return {"result": released is not None, "errorCode": None if released is not None else "NO_RESERVATION"}


def codes_in(crit):
    out = []
    for k, v in (crit or {}).items():
        if "code" in k.lower():
            out += v if isinstance(v, list) else [v]
    return [str(c) for c in out if c]


def voucher_validate(body, ctx):
    states, details = [], []
    for code in codes_in(g(body, "criteria")):
        v = find(SEED["vouchers"], "code", code)
        states.append({"$type": t("VoucherState"), "voucherCode": code, "status": OK_STATUS if v else NOT_FOUND_STATUS})
        if v:
            a = article(v["articleId"])
            details.append({"$type": t("CouponDetail"), "description": a["name"], "salesType": 0, "subjectID": a["id"],
                            "article": {"id": a["id"], "articleId": a["id"], "name": a["name"], "description": a["name"],
                                        "price": 0.0, "unitPrice": 0.0}})
    return {"$type": t("VoucherValidateResponse"), "voucherValidateResult": {"voucherStates": states, "couponDetails": details}}


def gift_certificate(body, ctx):
    crit = g(body, "criteria") or {}
    basket = g(crit, "Basket")
    due = recalc(dict(json.loads(json.dumps(basket)), giftCertificates=[]))["price"] if basket else num(g(crit, "amount", "price", "basketAmount"), None)
    discounts, status = [], OK_STATUS
    for code in (g(basket, "giftCertificates") if basket else None) or codes_in(crit):
        if gift(code) is None:
            status = NOT_FOUND_STATUS
        elif gift_left(code) <= 0:
            status = NO_BALANCE_STATUS
        else:
            left = gift_left(code)
            use = left if due is None else min(left, due)
            discounts.append({"couponCode": code, "discountAmount": money(use), "remainingAmount": money(left - use)})
    return {"giftCertificateCalculateResult": {"status": status, "discounts": discounts}}


def digital_wallet(body, ctx):
    number = g(g(body, "criteria") or {}, "cardNumber")
    for p in S["persons"]:
        if p.get("wallet") and (p["wallet"]["cardNumber"] == number or find(p["cards"], "number", number)):
            return {"result": True, "digitalWallet": wallet_json(p)}
    return {"result": False, "errorCode": "DIGITAL_WALLET_NOT_FOUND"}


def wallet_balance(body, ctx):
    p = find(S["persons"], "id", g(body, "CustomerID"))
    if p is None or not p.get("wallet"):
        raise Fail("DIGITAL_WALLET_NOT_FOUND")
    return {"result": True, "getAvailableWalletBalanceResult": money(p["wallet"]["balance"] + p["wallet"]["creditLimit"])}


# ---------------------------------------------------------------- customers and sales

def deep_values(d):
    if isinstance(d, dict):
        for v in d.values():
            yield from deep_values(v)
    elif isinstance(d, list):
        for v in d:
            yield from deep_values(v)
    elif d is not None:
        yield str(d)


def find_person_cards(body, ctx):
    wanted = set(v.lower() for v in deep_values(g(body, "criteria") or {}))
    out = []
    for p in S["persons"]:
        for c in p["cards"]:
            if c["number"].lower() in wanted or p["id"].lower() in wanted or c["id"].lower() in wanted:
                out.append(person_card_json(p, c))
    return {"result": True, "personCards": out}


def find_person_base(body, ctx):
    crit = g(body, "criteria") or {}
    keys = {"id": "id", "firstname": "first", "name": "last", "zipcode": "zipCode", "street": "street"}
    out = []
    for p in S["persons"]:
        if all(str(p.get(f, "")).lower().startswith(str(g(crit, k)).lower()) for k, f in keys.items() if g(crit, k)):
            out.append(person_json(p))
    return {"result": True, "persons": out}


def save_person(body, ctx):
    person = g(body, "person") or {}
    name = g(person, "name") or {}
    problems = []
    if not g(name, "last"):
        problems.append({"isValid": False, "brokenRuleName": "NAME_MANDATORY", "message": "A last name is needed."})
    if g(person, "email") and find(S["persons"], "email", g(person, "email")):
        problems.append({"isValid": False, "brokenRuleName": "EMAIL_IN_USE", "message": "The e-mail address is in use."})
    if problems:
        return {"result": {"person": None, "validationResults": problems}}
    p = {"id": new_id(), "first": g(name, "first") or "", "last": g(name, "last"), "email": g(person, "email"),
         "language": g(person, "language"), "cards": []}
    S["persons"].append(p)
    return {"result": {"person": person_json(p), "validationResults": []}}


def credit_sales(body, ctx):
    card = g(body, "cardId", "divisionCardId")
    owner = next((p for p in S["persons"] if find(p["cards"], "id", card) or find(p["cards"], "number", card)), None)
    if owner is None:
        raise Fail("CARD_NOT_FOUND")
    items = [si for s in S["sales"] if s.get("onTab") and s["customerId"] == owner["id"] for si in s["salesItems"]]
    return {"result": True, "salesItems": items}


def find_sales(body, ctx):
    emp = g(body, "employeeId")
    shift = g(g(body, "employeeOrderCriteria") or {}, "employeeShiftId")
    sales = [s for s in S["sales"] if (not emp or s["employeeId"] == emp) and (not shift or s["shiftId"] == shift)]
    return {"$type": t("FindSalesResponse"), "sales": [
        {"$type": t("Sales"), "id": s["id"], "number": s["number"], "date": s["date"], "customerId": s["customerId"],
         "salesSeriesId": s["salesSeriesId"], "lines": s["lines"], "paymentLines": s["paymentLines"]} for s in sales]}


def find_reasons(body, ctx):
    rtype = g(g(body, "criteria") or {}, "ReasonType")
    return {"$type": t("FindReasonsResponse"), "result": [
        {"id": r["id"], "name": r["name"], "reasonType": r["reasonType"]} for r in SEED["reasons"] if rtype is None or r["reasonType"] == rtype]}


def cancel_organised_visit(body, ctx):
    crit = g(body, "criteria") or {}
    visit = g(crit, "OrganisedVisitId")
    ok = find(SEED["reasons"], "id", g(crit, "ReasonId")) is not None
    for s in S["sales"]:
        for si in s["salesItems"]:
            if visit and si.get("organisedVisitId") == visit and ok and not si.get("cancelled"):
                si["cancelled"] = True
                return {"$type": t("CancelOrganisedVisitResponse"), "cancelOrganisedVisitValidationResult": {
                    "isValid": True, "returnAmount": si["amount"]}}
    return {"$type": t("CancelOrganisedVisitResponse"), "cancelOrganisedVisitValidationResult": {
        "isValid": False, "returnAmount": 0.0, "brokenRuleName": "INVALID_ORGANISED_VISIT" if ok else "INVALID_REASON",
        "message": "Nothing to cancel."}}


def find_articles(body, ctx):
    code = g(g(body, "criteria", "searchCriteria") or {}, "Barcode")
    return {"result": True, "articles": [{"id": a["id"], "articleId": a["id"], "name": a["name"], "description": a["name"],
                                          "price": a["price"], "unitPrice": a["price"], "amount": a["price"]}
                                         for a in SEED["articles"] if code and a.get("barcode") == code]}


def find_card(body, ctx):
    wanted = set(v.lower() for v in deep_values(g(body, "criteria") or {}))
    for p in S["persons"]:
        for c in p["cards"]:
            if c["number"].lower() in wanted:
                return {"card": {"id": c["id"], "cardNumber": c["number"], "number": c["number"],
                                 "personCards": [person_card_json(p, c)]}}
    return {"card": None}


def list_countries(body, ctx):
    return {"$type": t("ListCountriesResponse"), "result": [{"id": "BE", "name": "Belgium"}, {"id": "NL", "name": "Netherlands"}]}


def find_culture_events(body, ctx):
    return {"cultureEvents": []}


# ---------------------------------------------------------------- expositions and locks

def expo(eid):
    return find(SEED["expositions"], "id", eid)


def expo_periods(e, day_from=None, day_until=None):
    today = datetime.date.today()
    out = []
    for n in range(e["days"]):
        day = today + datetime.timedelta(days=n)
        if day.isoweekday() % 7 in e["closedWeekdays"] or (day_from and day < day_from) or (day_until and day > day_until):
            continue
        for start, end in e["periods"]:
            frm = "%sT%s:00" % (day.isoformat(), start)
            pid = str(uuid.uuid5(uuid.UUID(e["id"]), frm))
            used = sum(l["visitors"] for l in S["locks"].values() if l["periodId"] == pid) + \
                sum(si["visitors"] for s in S["sales"] for si in s["salesItems"] if si.get("periodId") == pid and not si.get("cancelled"))
            out.append({"id": pid, "from": frm, "until": "%sT%s:00" % (day.isoformat(), end), "expositionId": e["id"],
                        "finalSubscriptionDate": frm, "isExcluded": False,
                        "occupancy": {"current": used, "maximum": e["maxVisitorsPerPeriod"], "remaining": e["maxVisitorsPerPeriod"] - used,
                                      "controlType": 1, "maxVisitorsPerGroup": e["maxVisitorsPerGroup"]}})
    return out


def day_of(v):
    try:
        return datetime.date.fromisoformat(str(v)[:10])
    except ValueError:
        return None


def expo_json(e):
    a = article(e["articleId"])
    days = [p["from"] for p in expo_periods(e)]
    return {"id": e["id"], "name": e["name"], "startDate": days[0] if days else None, "endDate": days[-1] if days else None,
            "maxVisitorsPerPeriod": e["maxVisitorsPerPeriod"], "maxVisitorsPerGroup": e["maxVisitorsPerGroup"],
            "allowOverbooking": e["allowOverbooking"], "optionalArticles": [],
            "articles": [{"id": a["id"], "articleId": a["id"], "name": a["name"], "description": a["name"], "price": a["price"]}],
            "prices": [{"id": p["id"], "amount": p["amount"], "articleAmount": p["amount"], "expositionAmount": p["amount"], "group": {"id": p["groupId"], "name": p["groupName"]},
                        "minimumQuantity": 0, "minSaleQuantity": 0, "maxSaleQuantity": e["maxVisitorsPerGroup"]} for p in e["prices"]]}


def find_expositions(body, ctx):
    eid = g(g(body, "SearchCriteria") or {}, "ExpositionId")
    return {"result": {"expositions": [expo_json(e) for e in SEED["expositions"] if not eid or e["id"] == eid]}}


def list_expo_periods(body, ctx):
    crit = g(body, "SearchCriteria") or {}
    e = expo(g(crit, "ExpositionId"))
    if e is None:
        return {"expositionPeriods": []}
    day = day_of(g(crit, "ExpositionPeriodDate"))
    frm, until = (day, day) if day else (day_of(g(crit, "From")), day_of(g(crit, "Until")))
    return {"expositionPeriods": expo_periods(e, frm, until)}


def expo_period_dates(body, ctx):
    crit = g(body, "SearchCriteria") or {}
    e = expo(g(crit, "ExpositionId"))
    days = sorted(set(p["from"][:10] for p in expo_periods(e, day_of(g(crit, "From")), day_of(g(crit, "Until")))) if e else [])
    return {"dates": [{"date": d + "T00:00:00"} for d in days]}


def lock_items(body, ctx):
    wctx = g(body, "waiterPadContext") or {}
    owner = g(wctx, "SalesZoneTableId") or "pos:" + str(g(wctx, "pointOfSaleId"))
    out, new = [], []
    for item in g(body, "basketItems") or []:
        pid = g(item, "ExpositionPeriodId")
        e = expo(g(item, "expositionId")) or next((x for x in SEED["expositions"] if any(p["id"] == pid for p in expo_periods(x))), None)
        period = next((p for p in expo_periods(e) if p["id"] == pid), None) if e else None
        visitors = sum(int(num(g(en, "participantCount"), 0)) for en in (g(item, "Entries") or []))
        if period is None or visitors <= 0 or (visitors > period["occupancy"]["remaining"] and not e["allowOverbooking"]):
            for l in new:
                S["locks"].pop(l, None)
            msg = "The period is full." if period else "Unknown exposition period."
            return {"result": True, "lockBasketResult": {"isLocked": False, "basketItems": [], "validationResult": {
                "isValid": False, "message": msg, "brokenRuleName": "PERIOD_FULL" if period else "INVALID_PERIOD"}}}
        total = sum(int(num(g(en, "participantCount"), 0)) * next((p["amount"] for p in e["prices"] if p["groupId"] == g(en, "priceGroupId")), 0.0)
                    for en in g(item, "Entries") or [])
        pct = num(g(item, "WaiterPadDiscountPercentage"))
        lock = {"$type": t("LockTicket"), "id": new_id(), "expirationTime": now(15), "seatsKeptTogether": True, "seatAllocations": []}
        resp = {"$type": t("ExpositionPeriodReservation"), "id": new_id(), "expositionId": e["id"], "expositionPeriodId": pid,
                "articleId": e["articleId"], "quantity": 1, "unitPrice": money(total), "entries": g(item, "Entries"),
                "waiterPadDiscountPercentage": pct, "lockTicket": lock, "from": period["from"], "until": period["until"],
                "customerId": g(item, "customerId")}
        S["locks"][lock["id"]] = {"owner": owner, "periodId": pid, "visitors": visitors, "item": resp,
                                  "expositionName": e["name"], "period": period["from"], "employeeId": g(wctx, "employeeId")}
        new.append(lock["id"])
        out.append(resp)
    return {"result": True, "lockBasketResult": {"isLocked": bool(out), "basketItems": out, "validationResult": {"isValid": True}}}


def list_locked_items(body, ctx):
    crit = g(body, "criteria") or {}
    owner = g(crit, "TableId") or "pos:" + str(g(crit, "PointOfSalesId", "PointOfSaleId"))
    session = S["table_sessions"].setdefault(owner, new_id())
    items = [l["item"] for l in S["locks"].values() if l["owner"] == owner]
    return {"result": {"sessionId": session, "lockBasketResult": {"isLocked": bool(items), "basketItems": items,
                                                                   "validationResult": {"isValid": True}}}}


def unlock_items(body, ctx):
    results = []
    for lt in g(body, "LockTickets") or []:
        found = S["locks"].pop(g(lt, "id") or "", None)
        results.append({"validationResult": {"isValid": found is not None, "message": None if found else "Unknown lock ticket."}})
    return {"result": True, "unlockBasketItemsResult": {"isValid": all(r["validationResult"]["isValid"] for r in results),
                                                        "validationResult": results}}


# ---------------------------------------------------------------- print data

def kitchen_bar_data(body, ctx):
    crit = g(body, "criteria") or {}
    tid = g(crit, "SalesZoneTableId")
    tb = get_table(tid) if tid else bucket(g(crit, "pointOfSaleId"))
    new = [l for l in tb["lines"] if l["id"] not in S["printed"]]
    data = []
    for kind, key in ((KITCHEN, "KitchenPrinters"), (BAR, "Barprinters")):
        lines = [l for l in new if (article(l.get("articleId")) or {}).get("printer") == ("kitchen" if kind == KITCHEN else "bar")]
        if not lines:
            continue
        targets = [int(num(g(p, "PrinterNr"))) for p in (g(crit, key) or [])] or [printer(kind)["printerNr"]]
        head = ["%s ORDER" % ("KITCHEN" if kind == KITCHEN else "BAR"), "Table %s" % (tb["name"] or "counter"),
                now(), "Waiter %s" % (cashier(g(crit, "EmployeeId")) or {"name": "-"})["name"], "-" * 32]
        for nr in targets:
            data.append(datum(kind, nr, head + sale_lines(lines)))
    S["printed"].update(l["id"] for l in new)
    return {"result": True, "printData": data}


def kitchen_message_data(body, ctx):
    crit = g(body, "criteria") or {}
    tb = S["tables"].get(g(crit, "SalesZoneTableId") or "")
    msg = (find(SEED["ticketMessages"], "id", g(crit, "messageId")) or {}).get("message") or g(crit, "message")
    if not msg:
        raise Fail("MISSING_DESCRIPTION")
    targets = [int(num(g(p, "PrinterNr"))) for p in (g(crit, "Printers") or [])] or [printer(KITCHEN)["printerNr"]]
    lines = ["MESSAGE", "Table %s" % (tb["name"] if tb else "counter"), now(), "-" * 32, msg]
    return {"result": True, "printData": [datum(KITCHEN, nr, lines) for nr in targets]}


def bill_data(body, ctx):
    crit = g(body, "criteria") or {}
    tid = g(crit, "SalesZoneTableId")
    tb = get_table(tid) if tid else bucket(g(crit, "PointOfSaleId"))
    if not tb["lines"]:
        raise Fail("NO_ITEMS_ORDERED")
    tb["billRequested"] = tb["ticketPrinted"] = True
    total = money(sum(l["amount"] for l in tb["lines"]))
    lines = ["BILL", "Table %s" % (tb["name"] or "counter"), now(), "-" * 32] + sale_lines(tb["lines"]) + ["-" * 32, "TOTAL %26.2f" % total]
    return {"result": True, "printData": [datum(COUNTER, printer(COUNTER)["printerNr"], lines)]}


def receipt_data(body, ctx):
    sale = find_sale(g(g(body, "criteria") or {}, "SalesSeriesId"))
    if sale is None:
        raise Fail("INVALID_SALES_SERIES_ID")
    return {"result": True, "printData": [datum(COUNTER, printer(COUNTER)["printerNr"], receipt_lines(sale))]}


def access_ticket_lines(sale, si):
    return ["ACCESS TICKET", si.get("expositionName", ""), si.get("period", ""), "Sale %s" % sale["number"], "Visit %s" % si["organisedVisitId"]]


def access_ticket_data(body, ctx):
    sale = find_sale(g(g(body, "criteria") or {}, "SalesSeriesId"))
    if sale is None:
        raise Fail("INVALID_SALES_SERIES_ID")
    return {"result": True, "printData": [datum(COUNTER, printer(COUNTER)["printerNr"], access_ticket_lines(sale, si))
                                          for si in sale["salesItems"] if si.get("organisedVisitId")]}


def receipt_json(body, ctx):
    sale = find_sale(g(g(body, "criteria") or {}, "SalesSeriesId"))
    if sale is None:
        raise Fail("INVALID_SALES_SERIES_ID")
    return adyen_print(receipt_lines(sale), "%s/DigitalReceipt/%s/%s/DigitalReceipt" % (
        S["doc_root"], SEED["shop"]["id"], sale["salesSeriesId"]))


def access_ticket_json(body, ctx):
    sale = find_sale(g(g(body, "criteria") or {}, "SalesSeriesId"))
    if sale is None:
        raise Fail("INVALID_SALES_SERIES_ID")
    lines = [l for si in sale["salesItems"] if si.get("organisedVisitId") for l in access_ticket_lines(sale, si)]
    return adyen_print(lines or ["NO ACCESS TICKETS"])


def shift_for(body):
    sh = S["shifts"].get(g(g(body, "criteria") or {}, "SalesShiftId") or "")
    if sh is None:
        raise Fail("RequestSalesShiftIdEmpty")
    return sh


def cash_report(body, ctx):
    return {"result": True, "printData": [datum(COUNTER, printer(COUNTER)["printerNr"], shift_report(shift_for(body)))]}


def cash_report_json(body, ctx):
    return adyen_print(shift_report(shift_for(body)))


def pos_report(body, ctx):
    crit = g(body, "criteria") or {}
    pid = g(crit, "PointOfSaleId") or g(body, "PointOfSaleId")
    c = cashier(g(body, "EmployeeId"))
    if c is None or not c["canPrintDayReport"]:
        raise Fail("EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT")
    if g(crit, "IsFinalReport") and any(sh["open"] and sh["posId"] == pid for sh in S["shifts"].values()):
        raise Fail("OPEN_SHIFTS")
    today = now()[:10]
    sales = [s for s in S["sales"] if s["posId"] == pid and s["date"][:10] == today]
    totals = {}
    for s in sales:
        for p in s["paymentLines"]:
            totals[p["paymentMethodId"]] = totals.get(p["paymentMethodId"], 0.0) + p["amount"]
    lines = ["%s REPORT" % ("Z" if g(crit, "IsFinalReport") else "X"), (pos(pid) or {"name": "-"})["name"], now(),
             "Sales %d" % len(sales), "-" * 32]
    lines += ["%-20s %11.2f" % (pay_method(m)["name"], v) for m, v in sorted(totals.items())]
    lines.append("TOTAL %26.2f" % sum(totals.values()))
    return {"result": True, "printData": [datum(COUNTER, printer(COUNTER)["printerNr"], lines)]}


# ---------------------------------------------------------------- routing

ROUTES = {
    "general/getcurrentwsdlversion": wsdl_version, "general/loadapplicationconfigurations": load_configurations,
    "counter/configuredevice": configure_device, "backoffice/changesetting": change_setting, "general/getpointofsales": point_of_sales,
    "general/listpaymentmethods": list_payment_methods, "general/log": send_log, "general/gettranslations": translations,
    "general/findemployees": find_employees, "general/authenticateemployee": authenticate_employee,
    "counter/logincashier": login_cashier, "counter/logoutcashier": logout_cashier, "counter/startnewshift": start_new_shift,
    "counter/switchshiftemployee": switch_shift_employee,
    "counter/getsaleszonestatus": sales_zone_status, "counter/getsaleszonetables": sales_zone_tables,
    "counter/getsaleszoneoverview": sales_zone_overview, "counter/gettablesaleswithouttable": sales_without_table,
    "counter/createvirtualtable": create_virtual_table, "counter/deletetable": delete_table, "counter/splittable": split_table,
    "counter/movetablesalestotable": move_table_sales, "counter/grouptables": group_tables, "counter/ungrouptables": ungroup_tables,
    "counter/getticketmessages": ticket_messages, "counter/sendposorder": send_pos_order,
    "general/saleszonetableresetzerolines": reset_zero_lines, "general/pointofsaleresetzerolines": reset_zero_lines,
    "general/recalculateposbasket": recalculate_basket, "general/validateposbasket": validate_basket,
    "general/checkoutposbasket": checkout_basket, "general/couponcalculate": coupon_calculate,
    "general/couponreserve": coupon_reserve, "general/couponrelease": coupon_release, "general/vouchervalidate": voucher_validate,
    "general/giftcertificatecalculate": gift_certificate, "general/getdigitalwallet": digital_wallet,
    "general/getavailablewalletbalance": wallet_balance, "general/findpersoncards": find_person_cards,
    "general/findpersonbase": find_person_base, "general/saveperson": save_person, "general/getcard": find_card,
    "general/listcountries": list_countries, "general/listzipcodes": list_countries,
    "counter/getcreditsalesbydivisioncard": credit_sales, "general/findsales": find_sales, "general/findreasons": find_reasons,
    "expositions/cancelorganisedvisit": cancel_organised_visit, "articles/findarticles": find_articles,
    "expositions/findexpositions": find_expositions, "expositions/listexpositionperiods": list_expo_periods,
    "expositions/findexpositionperioddates": expo_period_dates, "ticketing/findcultureevents": find_culture_events,
    "general/lockposbasketitems": lock_items, "general/unlockbasketitems": unlock_items,
    "general/listlockedbasketitems": list_locked_items,
    "general/getkitchenbarticketprintdata": kitchen_bar_data, "general/getkitchenmessageticketprintdata": kitchen_message_data,
    "general/getintermediatesalesticketprintdata": bill_data, "general/getsalesheaderreceiptprintdata": receipt_data,
    "general/getsalesheaderreceiptprintdatajson": receipt_json, "general/getsalesheaderaccessticketsprintdata": access_ticket_data,
    "general/getsalesheaderaccessticketsprintdatajson": access_ticket_json, "counter/getcashreport": cash_report,
    "counter/getcashreportjson": cash_report_json, "general/getposreport": pos_report,
}
# Replies whose "result" member is an object or a list: a failure there leaves "result" out.
OBJECT_RESULT = {"general/getcurrentwsdlversion", "general/log", "general/gettranslations", "general/authenticateemployee",
                 "general/validateposbasket", "general/checkoutposbasket", "general/saveperson", "general/findreasons",
                 "general/listcountries", "general/listzipcodes", "general/listlockedbasketitems",
                 "general/getsalesheaderreceiptprintdatajson", "general/getsalesheaderaccessticketsprintdatajson",
                 "counter/getcashreportjson", "expositions/findexpositions"}


def check_context(route, ctx):
    shop = SEED["shop"]
    shop_id = str(g(ctx, "shopId") or "")
    if not GUID.match(shop_id):
        return DOTNET_GUID_ERROR
    if shop_id.lower() != shop["id"].lower() or g(ctx, "Password") != shop["password"]:
        return "CSP_SERVICE_CONNECTION_ERROR"
    return None


def failure(route, code):
    extra = {"printData": []} if "print" in route or "report" in route else {}
    if route == "general/getcurrentwsdlversion":
        return {"$type": t("GetCurrentWsdlVersionResponse"), "succes": False, "message": code}
    if route in OBJECT_RESULT:
        return dict(extra, success=False, succes=False, errorCode=code, message=code)
    return dict(extra, result=False, success=False, errorCode=code, message=code)


def back_office(route, body):
    if route not in ROUTES:
        return 404, {"result": False, "errorCode": "UNKNOWN_METHOD"}
    ctx = g(body, "context") or {}
    code = check_context(route, ctx)
    if code == DOTNET_GUID_ERROR and route != "general/getcurrentwsdlversion":
        code = "CSP_SERVICE_INTERNAL_SYSTEM_ERROR"
    if code:
        return 200, failure(route, code)
    try:
        return 200, ROUTES[route](body, ctx)
    except Fail as f:
        return 200, failure(route, f.code)


def log_ticket(d):
    data = bytes(int(b) & 0xFF for b in (g(d, "data") or []))
    plain = re.sub(rb"\x1b.|\x1d..", b"", data, flags=re.S).decode("latin-1")
    text = "".join(c if 32 <= ord(c) < 127 or ord(c) > 159 else ("|" if c == "\n" else "") for c in plain)
    text = re.sub(r"\|+", " | ", text).strip(" |")
    with open(LOG_PATH, "a", encoding="utf-8") as f:
        f.write("%s\tprinterType=%s\tprinterNr=%s\tprinterName=%s\tbytes=%d\t%s\n" % (
            now(), g(d, "printerType"), g(d, "printerNr"), g(d, "printerName"), len(data), text[:500]))


def printing_agent(method, body):
    if method == "getprinterconfiguration":
        return 200, {"success": True, "configurations": SEED["printers"]}
    if method == "printtickets":
        tickets = [d for d in (body if isinstance(body, list) else (g(body, "printData") or [])) if isinstance(d, dict)]
        if not tickets:
            return 200, {"success": False, "error": "NO_PRINT_DATA", "message": "NO_PRINT_DATA"}
        for d in tickets:
            log_ticket(d)
        return 200, {"success": True, "error": None, "message": "%d ticket(s) printed" % len(tickets)}
    return 404, {"success": False, "error": "UNKNOWN_METHOD"}


def png(rgb, size=48):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")


def documents(parts):
    """parts: [kind, shop id, language or sales series id, id or 'DigitalReceipt']."""
    if len(parts) < 4 or parts[1] != SEED["shop"]["id"].lower():
        return None
    kind, key = parts[0], parts[3]
    if kind == "digitalreceipt":
        sale = find_sale(parts[2])
        return ("\n".join(receipt_lines(sale)) + "\n").encode("utf-8") if sale else None
    field = {"eticketbyorganisedvisit": "organisedVisitId", "rental": "rentalReservationId", "activitysubscriptions": "entryId",
             "cultureevents": "cultureEventReservationId", "etickets": "id"}.get(kind)
    for s in S["sales"]:
        for si in s["salesItems"]:
            if field and str(si.get(field) or "").lower() == key:
                return bytes(ticket(["E-TICKET"] + access_ticket_lines(s, si)[1:] if si.get("organisedVisitId") else
                                    ["E-TICKET", si.get("name") or "", "Sale %s" % s["number"]]))
    return None


# ---------------------------------------------------------------- Adyen cloud terminal API

def adyen_xml():
    """The configuration's Adyen data: its Environment is this stand-in's terminal API endpoint."""
    terms = "".join("<Terminal><TerminalName>%s</TerminalName><TerminalSerialNo>%s</TerminalSerialNo><Accounts>%s</Accounts></Terminal>"
                    % (x["name"], x["serialNo"], x["accounts"]) for x in SEED["adyenTerminals"])
    return ("<AdyenData><ApiKey>stand-in</ApiKey><SaleId>waiterpad</SaleId><Environment>http://127.0.0.1:%d/adyen</Environment>"
            "<Terminals>%s</Terminals></AdyenData>" % (S["port"], terms))


def adyen_terminal(body):
    """POST /adyen/sync or /adyen/async: a payment is approved on a configured terminal within its limit."""
    req = g(body, "SaleToPOIRequest") or {}
    head = dict(g(req, "MessageHeader") or {}, MessageType="Response")
    payments = S.setdefault("adyen", {})
    if g(req, "AbortRequest"):
        return "ok"
    if g(req, "TransactionStatusRequest"):
        done = payments.get(g(g(g(req, "TransactionStatusRequest"), "MessageReference") or {}, "ServiceID"))
        if done is None:
            return {"SaleToPOIResponse": {"MessageHeader": head, "TransactionStatusResponse": {
                "Response": {"Result": "Failure", "ErrorCondition": "NotFound"}}}}
        return {"SaleToPOIResponse": {"MessageHeader": head, "TransactionStatusResponse": {"Response": {"Result": "Success"},
                "RepeatedMessageResponse": {"MessageHeader": done[0], "RepeatedResponseMessageBody": {"PaymentResponse": done[1]}}}}}
    amounts = g(g(g(req, "PaymentRequest") or {}, "PaymentTransaction") or {}, "AmountsReq") or {}
    amount, term = num(g(amounts, "RequestedAmount")), find(SEED["adyenTerminals"], "serialNo", g(head, "POIID"))
    ok = term is not None and 0 < amount <= term["limit"]
    psp = new_id().replace("-", "")[:16].upper()
    resp = {"Response": {"Result": "Success" if ok else "Failure", "ErrorCondition": None if ok else "Refusal",
                         "AdditionalResponse": "pspReference=%s&transactionType=GOODS_SERVICES&terminal=%s" % (psp, g(head, "POIID"))},
            "POIData": {"POITransactionID": {"TransactionID": psp}},
            "PaymentResult": {"AmountsResp": {"Currency": g(amounts, "Currency"), "AuthorizedAmount": amount if ok else 0}}}
    payments[g(head, "ServiceID")] = (head, resp)
    return {"SaleToPOIResponse": {"MessageHeader": head, "PaymentResponse": resp}}


def app_center(parts):
    """The app-distribution API: a release of the seed's "releases" by id, and its package download."""
    rel = next((r for r in SEED.get("releases", []) if str(r["id"]) == parts[-1]), None)
    if len(parts) == 4 and parts[2] == "releases" and rel:
        return json.dumps({"id": rel["id"], "app_name": parts[1], "version": str(rel["version_code"]),
                           "short_version": rel["version_name"], "download_url": "http://127.0.0.1:%d/appcenter/download/%s"
                           % (S["port"], rel["id"])}).encode("utf-8"), "application/json"
    if len(parts) == 2 and parts[0] == "download" and rel:
        return ("package %s %s" % (rel["version_name"], rel["version_code"])).encode("utf-8"), "application/vnd.android.package-archive"
    return None, None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, status, payload, ctype="application/json; charset=utf-8"):
        if not isinstance(payload, bytes):
            payload = json.dumps(payload, separators=(",", ":"), ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def path_parts(self):
        path = re.sub("/+", "/", self.path.split("?")[0]).lower()
        return path

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw.decode("utf-8")) if raw.strip() else {}
        except ValueError:
            return self.reply(400, {"result": False, "errorCode": "MALFORMED_REQUEST"})
        path = self.path_parts()
        with LOCK:
            if "/printing/" in path:
                status, payload = printing_agent(path.rsplit("/printing/", 1)[1].strip("/"), body)
            elif "/adyen/" in path:
                status, payload = 200, adyen_terminal(body)
                payload = payload.encode("utf-8") if payload == "ok" else payload
            elif "/json/" in path:
                S["doc_root"] = "http://127.0.0.1:%d%s/WebShopDocumentService.svc" % (S["port"], self.path.split("/json/")[0].rstrip("/"))
                status, payload = back_office(path.split("/json/", 1)[1].strip("/"), body)
            else:
                status, payload = 404, {"result": False, "errorCode": "UNKNOWN_METHOD"}
        print("POST %s -> %s %s" % (path, status, json.dumps(payload)[:160] if not isinstance(payload, bytes) else "bytes"), flush=True)
        self.reply(status, payload)

    def do_GET(self):
        path = self.path_parts()
        with LOCK:
            data, ctype = None, "application/octet-stream"
            if "/webshopdocumentservice.svc/" in path:
                data = documents(path.split("/webshopdocumentservice.svc/", 1)[1].strip("/").split("/"))
                ctype = "text/plain; charset=utf-8" if "/digitalreceipt/" in path else ctype
            elif "/appcenter/" in path:
                data, ctype = app_center(path.split("/appcenter/", 1)[1].strip("/").split("/"))
            elif "/webshopimageservice.svc/employee/" in path:
                parts = path.split("/webshopimageservice.svc/employee/", 1)[1].strip("/").split("/")
                if len(parts) == 2 and parts[0] == SEED["shop"]["id"].lower() and cashier(parts[1]):
                    data, ctype = png((0x60, 0x7D, 0x8B)), "image/png"
        if data is None:
            return self.reply(404, b"not found", "text/plain")
        self.reply(200, data, ctype)

    def log_message(self, fmt, *args):
        pass


def main():
    global LOG_PATH
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Stand-in back office, printing agent and document service.")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--seed", default=os.path.join(here, "seed.json"))
    ap.add_argument("--log", default=LOG_PATH, help="printed-ticket log (default %(default)s)")
    args = ap.parse_args()
    LOG_PATH = args.log
    with open(args.seed, encoding="utf-8") as f:
        SEED.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = server.server_address[1]
    reset_state(port)
    signal.signal(signal.SIGTERM, signal.default_int_handler)
    print("backoffice ready on http://127.0.0.1:%d/backoffice/json (printing agent /printing, log %s)" % (port, LOG_PATH), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
