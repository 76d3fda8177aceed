#!/usr/bin/env bash
# Builds the library, starts the cloud stand-in (stubs/CloudStub.java) on 127.0.0.1, runs the
# example against it and stops the stand-in. STUB_PORT picks the port.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${STUB_PORT:-18093}
mvn -B -q -Dstyle.color=never -DskipTests package org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DincludeScope=runtime
classpath="target/classes:target/dependency/*"
javac -d target/example -cp "$classpath" stubs/CloudStub.java example/Example.java
java -cp "target/example:$classpath" CloudStub "$port" &
stub=$!
trap 'kill $stub' EXIT
for _ in $(seq 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
java -cp "target/example:$classpath" Example http://127.0.0.1 "$port"
