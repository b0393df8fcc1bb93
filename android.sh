#!/bin/bash
# Run by Maven at initialize: unpacks the AARs that it copied to target/aars (classes to the class
# path, assets beside the app's), fixes what Debian's aapt can't read in their res, then makes R
# and the resources apk that Robolectric loads.
set -e
t=target; a=$t/aars; res=(); pkgs=()
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
rm -rf $t/assets; cp -r src/main/assets $t/assets
for f in $a/*.aar $a/test/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  c=$t/classes; [[ $f == */test/* ]] && c=$t/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $c; done
  [ -d $d/assets ] && cp -r $d/assets/. $t/assets/
  [[ $f == */test/* || ! -d $d/res ]] && continue
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/(<attr) format="[^"]*" (name="android:)/\1 \2/g' -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
  find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A $t/assets -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
