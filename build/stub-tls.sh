#!/usr/bin/env bash
# Makes the stub server's TLS key (for admin.moreapps.example), a trust store holding its
# certificate, and a hosts file that sends that name to a loopback address of this machine. The test JVM uses the
# last two (see the surefire argLine in pom.xml).
set -euo pipefail
cd "$(dirname "$0")/../target"
if [ ! -f stub-trust.p12 ]; then
  rm -f stub-tls.p12 stub.crt
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=admin.moreapps.example -ext SAN=dns:admin.moreapps.example \
    -storetype PKCS12 -keystore stub-tls.p12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore stub-tls.p12 -storepass changeit -file stub.crt
  keytool -importcert -noprompt -alias stub -file stub.crt -storetype PKCS12 \
    -keystore stub-trust.p12 -storepass changeit
fi
# a loopback address of its own, so builds on one machine don't meet on port 443
echo "127.$((RANDOM % 250 + 1)).$((RANDOM % 250 + 1)).$((RANDOM % 250 + 1)) admin.moreapps.example" > stub-hosts
