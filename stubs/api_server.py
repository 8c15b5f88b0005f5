#!/usr/bin/env python3
# Stand-in for the nursery's HTTP API (com.welrelix.api.ApiService), which can't be had here.
# It serves every ApiService route from api_data.json beside it, plus the media files in media/
# and small HTML pages that the URLs in the data point at. Python 3 standard library only.
#
# Start: python3 stubs/api_server.py PORT [--data FILE]   (PORT 0 picks a free port; the
# first line printed, "api_server: listening on 127.0.0.1:PORT", names it.)
#
# The app keeps its base URLs (http://school-a.example/app/api/ and
# http://school-b.example/app/api/); runs and tests send it here as a proxy:
# -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. So the server takes both the absolute-form
# request line a proxy receives (GET http://school-b.example/app/api/events HTTP/1.1) and the
# origin-form one (GET /app/api/events), answers both nursery hosts from the same data and serves
# media under http://media.nursery.test/. The /app/api prefix may be left out.
#
# Behaviour: auth/login checks email (case-insensitive) and password against the data's users;
# a mismatch answers status false with a message. List routes take `search` (case-insensitive,
# on the texts the screens show) and `page` (1-based, page_size items a page) and carry the
# total count (total_posts). User routes answer for the user in the path. single_feed finds the
# user's item by id (and type, when given). An unknown route, user or item answers an HTTP error
# whose body is {"message": ...} (CommonErrorRes, read by the app's ErrorHandler).

import argparse
import html
import json
import mimetypes
import os
import re
import sys
from datetime import date, datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
MEDIA_DIR = os.path.join(HERE, "media")
API_HOSTS = {"school-a.example", "school-b.example"}
MEDIA_HOST = "media.nursery.test"
LOCAL_HOSTS = {"127.0.0.1", "localhost"}
FEED_LISTS = {"feed": "feed", "learning_journey_feed": "learning_journey",
              "newsletters_feed": "newsletters"}


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code
        self.message = message


def time_ago(created):
    """'3 days ago' and the like, from an ISO time in the data to now."""
    then = datetime.fromisoformat(created.replace("Z", "+00:00"))
    seconds = int((datetime.now(timezone.utc) - then).total_seconds())
    if seconds < 60:
        return "just now"
    for size, unit in ((31536000, "year"), (2592000, "month"), (604800, "week"),
                       (86400, "day"), (3600, "hour"), (60, "minute")):
        if seconds >= size:
            n = seconds // size
            return "%d %s%s ago" % (n, unit, "" if n == 1 else "s")


def show_date(iso, pattern):
    return date.fromisoformat(iso).strftime(pattern)


def matches(query, *texts):
    return not query or any(query in (t or "").casefold() for t in texts)


def int_param(query, name, default):
    values = query.get(name)
    if not values or values[0] == "":
        return default
    try:
        return int(values[0])
    except ValueError:
        raise ApiError(400, "%s must be a whole number" % name)


class Api:
    def __init__(self, data):
        self.data = data
        self.page_size = int(data["page_size"])

    def user(self, user_id):
        for u in self.data["users"]:
            if u["id"] == user_id:
                return u
        raise ApiError(404, "No user with id %d" % user_id)

    def page_of(self, items, query, list_key):
        page = int_param(query, "page", 1)
        if page < 1:
            raise ApiError(400, "page starts at 1")
        start = (page - 1) * self.page_size
        return {"status": True, "message": "OK", "total_posts": len(items),
                list_key: items[start:start + self.page_size]}

    # POST auth/login
    def login(self, query, body):
        try:
            req = json.loads(body.decode("utf-8") or "{}")
        except ValueError:
            raise ApiError(400, "The login body must be JSON")
        if not isinstance(req, dict):
            raise ApiError(400, "The login body must be a JSON object")
        email = str(req.get("email") or "").strip().casefold()
        password = req.get("password") or ""
        if not email or not password:
            return {"status": False, "message": "Email and password are required"}
        for u in self.data["users"]:
            if u["email"].casefold() == email and u["password"] == password:
                sys.stderr.write("api_server: login of user %d (device_type=%s, device_token=%s)\n"
                                 % (u["id"], req.get("device_type"), req.get("device_token")))
                return {"status": True, "message": "Login successful",
                        "user_data": {k: u[k] for k in ("email", "id", "child_name", "image")}}
        return {"status": False, "message": "Email or password is incorrect"}

    # GET home/terms
    def terms(self, query):
        return {"status": True, "message": "OK", "data": self.data["terms"]}

    def user_items(self, user_id, list_name=None):
        self.user(user_id)
        items = [i for i in self.data["feed"] if user_id in i["users"]
                 and (list_name is None or list_name in i["lists"])]
        return sorted(items, key=lambda i: i["created"], reverse=True)

    # GET users/{userId}/feed/, learning_journey_feed/, newsletters_feed/
    def feed_list(self, query, user_id, route):
        search = (query.get("search") or [""])[0].strip().casefold()
        items = [{"id": i["id"], "type": i["type"], "title": i["title"],
                  "time_ago": time_ago(i["created"]), "image": i.get("image", ""),
                  "pdf": i.get("pdf", "")}
                 for i in self.user_items(int(user_id), FEED_LISTS[route])
                 if matches(search, i["title"], i["description"])]
        return self.page_of(items, query, "feed_list")

    # GET users/{userId}/single_feed/{feedId}
    def single_feed(self, query, user_id, feed_id):
        feed_id = int(feed_id)
        item_type = int_param(query, "type", None)
        for i in self.user_items(int(user_id)):
            if i["id"] == feed_id:
                if item_type is not None and item_type != i["type"]:
                    raise ApiError(404, "Feed item %d is not of type %d" % (feed_id, item_type))
                return {"status": True, "message": "OK", "feed_detail_data": {
                    "id": i["id"], "type": i["type"], "title": i["title"],
                    "time_ago": time_ago(i["created"]), "description": i["description"],
                    "assets": i.get("assets", []), "subcategory": i.get("subcategory"),
                    "comment": i.get("comment"),
                    "mile_stone_points": i.get("mile_stone_points", [])}}
        raise ApiError(404, "No feed item %d for user %s" % (feed_id, user_id))

    # GET events
    def events(self, query):
        search = (query.get("search") or [""])[0].strip().casefold()
        event_type = int_param(query, "type", None)
        items = [{"id": e["id"], "name": e["name"], "image": e["image"],
                  "start_date": show_date(e["start_date"], "%d %b %Y"),
                  "end_date": show_date(e["end_date"], "%d %b %Y"),
                  "time_ago": time_ago(e["created"]), "description": e["description"]}
                 for e in sorted(self.data["events"], key=lambda e: e["start_date"], reverse=True)
                 if (event_type is None or e["type"] == event_type)
                 and matches(search, e["name"], e["description"])]
        return self.page_of(items, query, "event_list")

    # GET sponsors
    def sponsors(self, query):
        search = (query.get("search") or [""])[0].strip().casefold()
        items = [{k: s[k] for k in ("id", "description", "logo", "link")}
                 for s in self.data["sponsors"] if matches(search, s["description"])]
        return self.page_of(items, query, "sponsor_list")

    # GET users/{userId}/nursery_day
    def nursery_days(self, query, user_id):
        user_id = int(user_id)
        self.user(user_id)
        items = [{"id": d["id"], "day": show_date(d["date"], "%A %d %B %Y"), "url": d["url"]}
                 for d in sorted(self.data["nursery_days"], key=lambda d: d["date"], reverse=True)
                 if user_id in d["users"]]
        return self.page_of(items, query, "nursery_day_list")

    # Pages the nursery-day URLs and sponsor links of the data point at
    def day_page(self, query, day_id):
        for d in self.data["nursery_days"]:
            if d["id"] == int(day_id):
                return page(show_date(d["date"], "%A %d %B %Y"), "<p>%s</p>" % html.escape(d["summary"]))
        raise ApiError(404, "No nursery day %s" % day_id)

    def sponsor_page(self, query, sponsor_id):
        for s in self.data["sponsors"]:
            if s["id"] == int(sponsor_id):
                return page(s["description"], '<img src="%s" alt="logo">' % html.escape(s["logo"]))
        raise ApiError(404, "No sponsor %s" % sponsor_id)


def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><h2>%s</h2>%s</body></html>" % (html.escape(title), html.escape(title), body))


# (method, path after the optional /app/api prefix, Api method name)
ROUTES = [
    ("POST", r"auth/login", "login"),
    ("GET", r"home/terms", "terms"),
    ("GET", r"users/(\d+)/(feed|learning_journey_feed|newsletters_feed)", "feed_list"),
    ("GET", r"users/(\d+)/single_feed/(\d+)", "single_feed"),
    ("GET", r"events", "events"),
    ("GET", r"sponsors", "sponsors"),
    ("GET", r"users/(\d+)/nursery_day", "nursery_days"),
    ("GET", r"nursery_day/(\d+)", "day_page"),
    ("GET", r"sponsor/(\d+)", "sponsor_page"),
    ("GET", r"media/([\w-]+\.\w+)", "media"),
]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "NurseryApiStandIn/1.0"

    def do_GET(self):
        self.handle_request("GET")

    def do_HEAD(self):
        self.handle_request("GET", head=True)

    def do_POST(self):
        self.handle_request("POST")

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return body
                body += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def handle_request(self, method, head=False):
        self.head = head
        body = self.read_body() if method == "POST" else b""
        try:
            target = urlsplit(self.path)
            if target.scheme:
                # absolute-form: the request came through the proxy setting
                host = (target.hostname or "").lower()
                if host not in API_HOSTS | LOCAL_HOSTS | {MEDIA_HOST}:
                    raise ApiError(502, "This stand-in serves only %s and %s"
                                   % (", ".join(sorted(API_HOSTS)), MEDIA_HOST))
            path = re.sub(r"^/+(app/api(/+|$))?", "", target.path).rstrip("/")
            query = parse_qs(target.query, keep_blank_values=True)
            known_path = False
            for route_method, pattern, name in ROUTES:
                match = re.fullmatch(pattern, path)
                if not match:
                    continue
                known_path = True
                if route_method != method:
                    continue
                if name == "media":
                    return self.send_media(match.group(1))
                args = (query, body) if name == "login" else (query,) + match.groups()
                result = getattr(self.server.api, name)(*args)
                if isinstance(result, str):
                    return self.send(200, "text/html; charset=utf-8", result.encode("utf-8"))
                return self.send_json(200, result)
            if known_path:
                raise ApiError(405, "%s is not allowed on /%s" % (method, path))
            raise ApiError(404, "Unknown route: %s /%s" % (method, path))
        except ApiError as e:
            self.send_json(e.code, {"message": e.message})

    def send_media(self, name):
        file_path = os.path.join(MEDIA_DIR, name)
        if not os.path.isfile(file_path):
            raise ApiError(404, "No media file %s" % name)
        with open(file_path, "rb") as f:
            content = f.read()
        kind = mimetypes.guess_type(name)[0] or "application/octet-stream"
        extra = {"Accept-Ranges": "bytes"}
        ranged = re.fullmatch(r"bytes=(\d*)-(\d*)", self.headers.get("Range", "").strip())
        if ranged and ranged.group(0) != "bytes=-":
            first, last = ranged.groups()
            if first:
                start, end = int(first), min(int(last) if last else len(content) - 1, len(content) - 1)
            else:
                start, end = max(len(content) - int(last), 0), len(content) - 1
            if start >= len(content) or start > end:
                return self.send(416, kind, b"", {"Content-Range": "bytes */%d" % len(content)})
            extra["Content-Range"] = "bytes %d-%d/%d" % (start, end, len(content))
            return self.send(206, kind, content[start:end + 1], extra)
        self.send(200, kind, content, extra)

    def send_json(self, code, obj):
        self.send(code, "application/json; charset=utf-8", json.dumps(obj).encode("utf-8"))

    def send(self, code, kind, content, headers=None):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(content)))
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        self.end_headers()
        if not self.head:
            self.wfile.write(content)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the nursery's HTTP API.")
    parser.add_argument("port", type=int, help="port to listen on at 127.0.0.1 (0: any free port)")
    parser.add_argument("--data", default=os.path.join(HERE, "api_data.json"),
                        help="data file (default: api_data.json beside this script)")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    server.api = Api(data)
    print("api_server: listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
