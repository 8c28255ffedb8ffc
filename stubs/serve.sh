#!/usr/bin/env bash
# bash stubs/serve.sh FAUCET_FILE COMMAND...: serves the file through Getter.java while the command
# runs. The pom hands the certificate and hosts file made in target/stub to the test JVM.
set -u
faucets=$(realpath "$1"); shift
cd "$(dirname "$0")/.."
mkdir -p target/stub && cd target/stub && rm -f key.p12 trust.p12 rotator.cer
keytool -genkeypair -keystore key.p12 -storepass changeit -alias rotator -keyalg RSA -validity 7 \
  -dname CN=rotator.example -ext SAN=dns:rotator.example > /dev/null 2>&1
keytool -exportcert -keystore key.p12 -storepass changeit -alias rotator -rfc -file rotator.cer > /dev/null 2>&1
keytool -importcert -noprompt -keystore trust.p12 -storepass changeit -alias rotator -file rotator.cer > /dev/null 2>&1
echo "127.0.0.1 rotator.example" > hosts
java ../../stubs/Getter.java "$faucets" key.p12 & server=$!
trap 'kill $server 2> /dev/null' EXIT
cd ../..
until curl -sf --cacert target/stub/rotator.cer --resolve rotator.example:443:127.0.0.1 \
    https://rotator.example/BITROTATOR/Getter.php > /dev/null; do
  kill -0 $server 2> /dev/null || { echo "the Getter.php stand-in did not start" >&2; exit 1; }
  sleep 0.5
done
"$@"
