#!/usr/bin/env python3
"""Android build steps Maven has no plugin for (called by pom.xml in generate-sources).

1. Jetifies the four AARs built on the old support library (the served Jetifier, build/Jetify.java).
2. Unpacks every AAR: its classes (classes.jar and libs/*.jar) into the class output folder, its res/
   for aapt (dropping the format of <attr name="android:..."> entries and writing <id> as <item type="id">,
   both of which this aapt refuses).
3. Runs Debian's aapt over src/main/res and the libraries' res: R.java for the app, the shared
   framework, appcrash and every library package, and the resources apk that Robolectric loads.
4. Writes com/android/tools/test_config.properties, which points Robolectric at them.
Usage: android.py <buildDir> <outputDirectory>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1])
CLASSES = os.path.abspath(sys.argv[2])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
JETIFY = ("com.github.paolorotolo.appintro-", "com.rengwuxian.materialedittext.library-",
          "com.github.dmytrodanylyk.android-process-button.library-", "com.getbase.floatingactionbutton-")
# R classes committed with the code (their numbers are pinned in res/values/public.xml)
OWN_R = {"com.lorvivio.android.survey", "com.lorvivio.android.filepicker", "com.quabefen.ripplelayout",
         "com.squareup.leakcanary.objectwatcher"}
EXTRA_PACKAGES = ["com.lorvivio.shared", "com.lorvivio.android.appcrash"]


def jetify(aar, out):
    jars = glob.glob(os.path.join(BUILD, "jetifier", "*.jar"))
    subprocess.run(["java", "-cp", os.pathsep.join(jars), os.path.join(ROOT, "build", "Jetify.java"),
                    aar, out], check=True)


def unpack(aar, res_root):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
            tmp = os.path.join(BUILD, "aar-jars", name + "-" + os.path.basename(jar))
            os.makedirs(os.path.dirname(tmp), exist_ok=True)
            with open(tmp, "wb") as f:
                f.write(z.read(jar))
            with zipfile.ZipFile(tmp) as cj:
                for entry in cj.namelist():
                    if entry.endswith(".class"):
                        cj.extract(entry, CLASSES)
        has_r = "R.txt" in names and z.read("R.txt").strip()
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return package if has_r else None, None
        target = os.path.join(res_root, name)
        for entry in res:
            z.extract(entry, target)
    for values in glob.glob(os.path.join(target, "res", "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
        if fixed != text:
            with open(values, "w", encoding="utf-8") as f:
                f.write(fixed)
    return package, os.path.join(target, "res")


def main():
    aars = sorted(glob.glob(os.path.join(BUILD, "aars", "*.aar")))
    res_root = os.path.join(BUILD, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages, res_dirs = [], []
    for aar in aars:
        if os.path.basename(aar).startswith(JETIFY):
            out = os.path.join(BUILD, "jetified", os.path.basename(aar))
            if not os.path.exists(out):
                os.makedirs(os.path.dirname(out), exist_ok=True)
                jetify(aar, out)
            aar = out
        package, res = unpack(aar, res_root)
        if package and package not in OWN_R and package not in packages:
            packages.append(package)
        if res:
            res_dirs.append(res)

    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(BUILD, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk,
            "--extra-packages", ":".join(EXTRA_PACKAGES + packages)]
    subprocess.run(cmd, check=True)

    config = os.path.join(CLASSES, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.lorvivio.android\n")


if __name__ == "__main__":
    main()
