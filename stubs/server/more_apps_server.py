"""Stand-in for the app's more-apps and media server, on this machine.

POST /moreapps with form field app_id lists the apps of apps.json other than the asking one;
without app_id it answers status "0". GET /images/<file> serves the icons and thumbnails.
Usage: python3 stubs/server/more_apps_server.py [port]   (the port of the app's settings: 18080)
"""
import json
import os
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=HERE, **kwargs)

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
        if self.path != "/moreapps":
            self.send_error(404)
            return
        if "app_id" not in form:
            answer = {"status": "0", "message": "app_id is required"}
        else:
            with open(os.path.join(HERE, "apps.json"), encoding="utf-8") as f:
                apps = [app for app in json.load(f) if app["app_id"] != form["app_id"][0]]
            host = self.headers.get("Host", "127.0.0.1:%d" % self.server.server_port)
            answer = {"status": "1", "message": "success", "APP_IMAGE": "http://%s/images/" % host, "data": apps}
        body = json.dumps(answer).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
