#!/usr/bin/env bash
# Run by Maven before compiling. Maven puts no AAR on a class path, so this fetches the androidx
# libraries of tools/libs.txt (group:artifact:version:type, "test" for test-only ones) without their
# own dependencies, unpacks their classes into target/classes (test-only ones into
# target/test-classes), compiles manifest, res/ and assets with Debian's aapt into
# target/resources.ap_ (what Robolectric loads), and compiles the libraries' R classes beside.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/gen $t/aar
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
  tr ':' ' ' < tools/libs.txt | while read -r g a v type scope; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$type</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > $t/libs.xml
mvn -B -q -f $t/libs.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=libs
res= pkgs=
while read -r g a v type scope; do
  f=$t/libs/$a-$v.$type out=$t/classes
  [ "$scope" = test ] && out=$t/test-classes
  if [ $type = aar ]; then
    d=$t/aar/$a
    rm -rf $d && unzip -qo $f -d $d
    f=$(ls $d/classes.jar $d/libs/*.jar 2>/dev/null || true)
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    if [ -d $d/res ]; then
      res="$res -S $d/res"
      # Debian's aapt reads neither <id name=.../> nor the API 31 attribute android:lStar.
      find $d/res -name '*.xml' -path '*values*' -exec sed -i \
        -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
    fi
  fi
  for j in $f; do unzip -qo $j -d $out; done
done < <(tr ':' ' ' < tools/libs.txt)
rm -rf $t/*classes/META-INF/versions
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/gen \
  --custom-package androidx.core --extra-packages ${pkgs#:}
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
