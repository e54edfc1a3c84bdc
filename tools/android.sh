#!/usr/bin/env bash
# Android steps Maven has no plugin for here, run in generate-sources (see pom.xml):
#  1. stage src/main/java and stubs/main into target/staged/main, leaving out the files named in $1;
#  2. unzip each AAR (target/aar-*.txt, written by dependency:build-classpath) and its classes into
#     target/classes (test-only AARs into target/test-classes);
#  3. compile src/main/res with the AARs' res by Debian's aapt into the app's R, one R per AAR package
#     with the app's ids, and target/resources.ap_ that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
pkg=com.norvaria.lookoutmessenger
framework=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$t/staged"; mkdir -p "$t/staged/main"
for dir in "$base/src/main/java" "$base/stubs/main"; do
  [ -d "$dir" ] || continue
  (cd "$dir" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    skip=0
    for x in $1; do
      case "$x" in */) [[ "$f" == "$x"* ]] && skip=1 ;; *) [ "$f" = "$x" ] && skip=1 ;; esac
    done
    [ $skip = 1 ] && [ "$dir" = "$base/src/main/java" ] && continue
    mkdir -p "$t/staged/main/$(dirname "$f")"
    ln -s "$dir/$f" "$t/staged/main/$f"
  done
done

# 2. AARs
aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
main_aars=$(aars "$t/aar-main.txt")
test_aars=$(aars "$t/aar-test.txt" | grep -vxF -f <(echo "$main_aars") || true)
extract() { # aar, classes folder
  local d=$t/aars/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  mkdir -p "$2"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  true
}
stamp=$(echo "$main_aars $test_aars" | md5sum | cut -d' ' -f1)
if [ "$(cat "$t/classes/.aars" 2>/dev/null)" != "$stamp" ]; then
  for a in $main_aars; do extract "$a" "$t/classes"; done
  for a in $test_aars; do extract "$a" "$t/test-classes"; done
  echo "$stamp" > "$t/classes/.aars"
fi

# 3. resources: aapt 1 rejects some forms the AARs and newer resources use; a staged copy says the
#    same in forms it takes. Navigation graphs compile as xml resources, R.navigation aliases them.
rm -rf "$t/res" "$t/generated-sources/r"; mkdir -p "$t/res" "$t/generated-sources/r" "$t/r-txt"
stage_res() { # from, to
  cp -r "$1" "$2"
  if [ -d "$2/navigation" ]; then mv "$2/navigation" "$2/xml.nav"; mkdir -p "$2/xml"; mv "$2/xml.nav"/* "$2/xml/"; rmdir "$2/xml.nav"; fi
  find "$2" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's/@navigation\//@xml\//g'
  find "$2" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i -E 's/"@id\//"@+id\//g'
}
sargs=()
if [ -d "$base/src/main/res" ]; then stage_res "$base/src/main/res" "$t/res/app"; sargs+=(-S "$t/res/app"); fi
n=0; libs=()
for a in $main_aars; do
  d=$t/aars/$(basename "$a" .aar); n=$((n + 1))
  [ -f "$d/R.txt" ] && libs+=("$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  stage_res "$d/res" "$t/res/$n"; sargs+=(-S "$t/res/$n")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${sargs[@]}" -J "$t/generated-sources/r" --output-text-symbols "$t/r-txt" -F "$t/resources.ap_"
rtxt=$t/r-txt/R.txt
appr=$t/generated-sources/r/${pkg//.//}/R.java
if [ -d "$base/src/main/res/navigation" ]; then
  nav=$(for f in "$base"/src/main/res/navigation/*.xml; do b=$(basename "$f" .xml)
        echo "        public static final int $b = xml.$b;"; done)
  { sed '$d' "$appr"; printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav"; } > "$appr.tmp" && mv "$appr.tmp" "$appr"
fi
# one R per library package, with the app's final ids
write_r() { # package, R.txt of the library
  local out=$t/generated-sources/r/${1//.//}/R.java
  [ -f "$out" ] && return
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3; if (!(k in val)) next; if (!(($2) in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$rtxt" "$2" > "$out"
}
for d in "${libs[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && write_r "$p" "$d/R.txt"
done
# the data binding runtime under stubs/ has no AAR: its R holds the id it tags views with
if grep -q '^int id dataBinding ' "$rtxt"; then
  echo "int id dataBinding 0" > "$t/r-txt/databinding.txt"; write_r androidx.databinding.library "$t/r-txt/databinding.txt"
fi
