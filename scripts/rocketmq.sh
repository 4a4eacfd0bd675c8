#!/usr/bin/env bash
# Starts or stops a local RocketMQ 3.2.6 name server (127.0.0.1:9876) and broker (127.0.0.1:10911)
# for the tests and the example. Usage: scripts/rocketmq.sh start|stop
# Everything (class path, store, logs, pids) goes to $BUILD_DIR/rocketmq (default: target/rocketmq).
# The client code names the name server mqnamesrv:9876: /etc/hosts needs "127.0.0.1 mqnamesrv".
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/.." && pwd)"
RMQ_DIR="${BUILD_DIR:-$ROOT/target}/rocketmq"
export ROCKETMQ_HOME="$ROOT/scripts/rocketmq"

stop_pid() {
	local file="$RMQ_DIR/$1.pid"
	if [ -f "$file" ]; then
		local pid
		pid="$(cat "$file")"
		# only if that pid is still our server (not a reused pid)
		if grep -qs rocketmq "/proc/$pid/cmdline"; then
			kill "$pid"
			for _ in $(seq 1 30); do
				kill -0 "$pid" 2>/dev/null || break
				sleep 1
			done
			kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
		fi
		rm -f "$file"
	fi
}

wait_for() {
	local log="$1" line="$2" pidfile="$3" seconds="$4"
	for _ in $(seq 1 "$seconds"); do
		grep -q "$line" "$log" 2>/dev/null && return 0
		kill -0 "$(cat "$pidfile")" 2>/dev/null || { echo "rocketmq: process died, see $log" >&2; return 1; }
		sleep 1
	done
	echo "rocketmq: no \"$line\" in $log after ${seconds}s" >&2
	return 1
}

start() {
	mkdir -p "$RMQ_DIR"
	if [ ! -f "$RMQ_DIR/lib/rocketmq-broker-3.2.6.jar" ]; then
		mvn -q -B -f "$ROCKETMQ_HOME/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
			-DoutputDirectory="$RMQ_DIR/lib"
	fi
	stop_pid broker
	stop_pid namesrv
	# the store unmaps its files through JDK internals (DirectByteBuffer.cleaner)
	local java_opts=(-Xms64m -Xmx256m -Duser.home="$RMQ_DIR" -cp "$RMQ_DIR/lib/*"
		--add-opens java.base/java.nio=ALL-UNNAMED --add-opens java.base/jdk.internal.ref=ALL-UNNAMED)

	java "${java_opts[@]}" com.alibaba.rocketmq.namesrv.NamesrvStartup >"$RMQ_DIR/namesrv.log" 2>&1 &
	echo $! >"$RMQ_DIR/namesrv.pid"
	wait_for "$RMQ_DIR/namesrv.log" "boot success" "$RMQ_DIR/namesrv.pid" 30 || { stop; exit 1; }

	{
		cat "$ROCKETMQ_HOME/conf/broker.properties"
		echo "storePathRootDir=$RMQ_DIR/store"
		echo "storePathCommitLog=$RMQ_DIR/store/commitlog"
	} >"$RMQ_DIR/broker.properties"
	java "${java_opts[@]}" com.alibaba.rocketmq.broker.BrokerStartup -c "$RMQ_DIR/broker.properties" >"$RMQ_DIR/broker.log" 2>&1 &
	echo $! >"$RMQ_DIR/broker.pid"
	wait_for "$RMQ_DIR/broker.log" "boot success" "$RMQ_DIR/broker.pid" 60 || { stop; exit 1; }
	echo "rocketmq: name server 127.0.0.1:9876 and broker 127.0.0.1:10911 started (logs in $RMQ_DIR)"
}

stop() {
	stop_pid broker
	stop_pid namesrv
}

case "${1:-}" in
	start) start ;;
	stop) stop ;;
	*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
