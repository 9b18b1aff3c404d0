#!/bin/bash
# Run by pom.xml: fetches the Android AARs without transitives, unpacks their classes into
# target/classes, makes the R classes with aapt and writes Robolectric's config.
set -e
cd "$(dirname "$0")"
m=$PWD/src/main t=$PWD/target
mkdir -p $t/aar $t/gen $t/test-classes/com/android/tools
x='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
for a in androidx.compose.runtime:runtime{,-saveable,-retain}-android:1.10.0 \
  androidx.compose.ui:ui{,-geometry,-graphics,-text,-unit,-util}-android:1.10.0 \
  androidx.compose.{foundation:foundation{,-layout},animation:animation{,-core},material:material{,-ripple}}-android:1.10.0 \
  androidx.lifecycle:lifecycle-{runtime{,-compose},viewmodel{,-savedstate}}-android:2.9.2 androidx.lifecycle:lifecycle-common-jvm:2.9.2:jar \
  androidx.savedstate:savedstate{,-compose}-android:1.3.2 androidx.core:core{,-ktx}:1.16.0 androidx.core:core-viewtree:1.0.0 \
  androidx.activity:activity:1.10.1 androidx.arch.core:core-runtime:2.2.0 androidx.arch.core:core-common:2.2.0:jar \
  androidx.collection:collection-jvm:1.5.0:jar androidx.emoji2:emoji2:1.3.0 androidx.customview:customview-poolingcontainer:1.0.0 \
  androidx.test:monitor:1.8.0; do
  IFS=: read g n v p <<<"$a"
  d+="<dependency><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>${p:-aar}</type>$x</dependency>"
done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>
<dependencies>$d</dependencies></project>" > $t/aar/pom.xml
mvn -B -q -f $t/aar/pom.xml dependency:copy-dependencies -DoutputDirectory=$t/aar
cd $t/aar
for f in *.jar; do unzip -qo $f -d $t/classes; done
for f in *.aar; do
  a=${f%.aar}
  unzip -qo $f -d $a
  unzip -qo $a/classes.jar -d $t/classes
  [ -f $a/res/values/values.xml ] || continue
  sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' $a/res/values/values.xml
  s+=" -S $a/res"
  k+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M $m/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $m/res $s -J $t/gen -F $t/res.ap_ --extra-packages ${k#:}
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
printf "android_merged_manifest=$m/AndroidManifest.xml\nandroid_resource_apk=$t/res.ap_\n" > $t/test-classes/com/android/tools/test_config.properties
echo sdk=35 > $t/test-classes/robolectric.properties
