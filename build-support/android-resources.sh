#!/usr/bin/env bash
# Maven's generate-sources step for Android: merges the AARs' classes into target/classes, links the
# app's and the libraries' resources with Debian's aapt into target/resources.ap_, writes R for the
# app and for every library package, and the test config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aar-unpacked
gen=$target/generated-sources/r
symbols=$target/r-symbols
mkdir -p "$aars" "$gen" "$symbols" "$target/classes" "$target/generated-test-resources/com/android/tools"

res_args=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' > /dev/null
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not read some AAPT2-era XML: patch the unpacked copies.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
done

rm -rf "$gen"/* "$symbols"/*
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -J "$gen" --output-text-symbols "$symbols" \
  -F "$target/resources.ap_"

# Every library's R holds its own symbols with the values the app was linked with.
app_symbols=$symbols/R.txt
for dir in "$aars"/*/; do
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] || continue
  out=$gen/${pkg//.//}
  [ -f "$out/R.java" ] && continue
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; $1 = $1; line[key] = $0; next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    { key = $2 " " $3; if (key in line && !(key in seen)) { seen[key] = 1; types[$2] = types[$2] "\n" line[key] } }
    END {
      for (t in types) {
        print "  public static final class " t " {"
        n = split(types[t], rows, "\n")
        for (i = 1; i <= n; i++) {
          if (rows[i] == "") continue
          split(rows[i], f, " ")
          value = rows[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
          if (f[1] == "int[]") print "    public static final int[] " f[3] " = " value ";"
          else print "    public static final int " f[3] " = " value ";"
        }
        print "  }"
      }
      print "}"
    }' "$app_symbols" "$dir/R.txt" > "$out/R.java"
done

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jallavik.gps.map.route.navigation.places.finder
EOF
