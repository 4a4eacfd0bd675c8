#!/usr/bin/env bash
# Builds the library and runs all its tests on this machine: starts the RocketMQ name server and
# broker and the Ehcache Server first (both on 127.0.0.1) and stops them after, whatever happens.
# Extra arguments go to mvn, e.g. scripts/test.sh -Dtest=LocalCacheComponentImplTest
set -euo pipefail
cd "$(dirname "$0")/.."
# The messaging code names its name server mqnamesrv:9876.
grep -qE '^127\.0\.0\.1[[:space:]]+(.*[[:space:]])?mqnamesrv([[:space:]]|$)' /etc/hosts \
	|| echo '127.0.0.1 mqnamesrv' >> /etc/hosts
trap 'scripts/ehcache-server.sh stop || true; scripts/rocketmq.sh stop || true' EXIT
scripts/rocketmq.sh start
scripts/ehcache-server.sh start
mvn -B test "$@"
