#!/usr/bin/env bash
# Starts or stops the real Ehcache Server 1.0.0 (its war in Jetty) on 127.0.0.1, for RemoteCacheComponentImplTest.
# Usage: scripts/ehcache-server.sh start|stop
# Env: EHCACHE_SERVER_PORT (default 18080), BUILD_DIR (default target; files go to $BUILD_DIR/ehcache-server).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${EHCACHE_SERVER_PORT:-18080}"
DIR="${BUILD_DIR:-target}/ehcache-server"
PID_FILE="$DIR/jetty.pid"
WSDL="http://127.0.0.1:$PORT/ehcache/soap/EhcacheWebServiceEndpoint?wsdl"

# groupId:artifactId:version[:type] -> $DIR/lib, unless already there
fetch() {
	[ -f "$DIR/lib/$(echo "$1" | awk -F: '{print $2 "-" $3 "." ($4 ? $4 : "jar")}')" ] && return
	out=$(mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy -Dartifact="$1" \
		-DoutputDirectory="$DIR/lib" 2>&1) || { echo "$out" >&2; exit 1; }
}

stop() {
	[ -f "$PID_FILE" ] || return 0
	pid=$(cat "$PID_FILE")
	kill "$pid" 2>/dev/null || true
	i=0
	while kill -0 "$pid" 2>/dev/null && [ $i -lt 30 ]; do
		sleep 1
		i=$((i + 1))
	done
	rm -f "$PID_FILE"
}

case "${1:-}" in
start)
	stop
	mkdir -p "$DIR/lib"
	for a in net.sf.ehcache:ehcache-server:1.0.0:war org.eclipse.jetty:jetty-runner:9.4.53.v20231009 \
		javax.xml.ws:jaxws-api:2.1-1 javax.xml.bind:jaxb-api:2.1 javax.jws:jsr181-api:1.0-MR1 \
		javax.annotation:jsr250-api:1.0 org.slf4j:slf4j-jdk14:1.5.8; do
		fetch "$a"
	done
	# the war, made to run in Jetty 9 on JDK 17, with the caches EhCacheClient uses
	rm -rf "$DIR/webapp"
	mkdir -p "$DIR/webapp"
	(cd "$DIR/webapp" && jar xf ../lib/ehcache-server-1.0.0.war)
	rm "$DIR/webapp/WEB-INF/jetty-web.xml" "$DIR/webapp/WEB-INF/lib/jaxws-api-2.1.jar" "$DIR/webapp/WEB-INF/lib/jaxb-api-2.0.jar"
	cp "$DIR/lib/jaxws-api-2.1-1.jar" "$DIR/lib/jaxb-api-2.1.jar" "$DIR/lib/jsr181-api-1.0-MR1.jar" \
		"$DIR/lib/jsr250-api-1.0.jar" "$DIR/lib/slf4j-jdk14-1.5.8.jar" "$DIR/webapp/WEB-INF/lib/"
	cp scripts/ehcache-server/ehcache.xml "$DIR/webapp/WEB-INF/classes/ehcache.xml"
	java --add-opens java.base/java.lang=ALL-UNNAMED -Dnet.sf.ehcache.skipUpdateCheck=true -jar "$DIR/lib/jetty-runner-9.4.53.v20231009.jar" \
		--host 127.0.0.1 --port "$PORT" --path /ehcache "$DIR/webapp" >"$DIR/jetty.log" 2>&1 &
	echo $! >"$PID_FILE"
	i=0
	until curl -sf -o /dev/null "$WSDL"; do
		i=$((i + 1))
		if [ $i -gt 120 ] || ! kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
			echo "Ehcache Server did not answer at $WSDL; see $DIR/jetty.log" >&2
			stop
			exit 1
		fi
		sleep 1
	done
	echo "Ehcache Server up at $WSDL (pid $(cat "$PID_FILE"), log $DIR/jetty.log)"
	;;
stop)
	stop
	;;
*)
	echo "usage: $0 start|stop" >&2
	exit 2
	;;
esac
