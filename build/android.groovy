// Android steps of the Maven build (run by gmavenplus in the initialize phase):
// 1. unzip each resolved AAR and put its classes.jar on the class path in its place;
// 2. compile src/main/res with the libraries' res in Debian's aapt, which makes R for the app and
//    the libraries and the resource package that Robolectric reads;
// 3. copy the app's sources (less the generated R.java and room/AppDB_Impl.java)
//    and the Firebase stand-in from stubs/ into target/app-src, the module's source directory.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}
// aapt 1 rejects some library XML; these rewrites make it link.
def patchRes = { File res ->
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def p = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                 .replaceAll(/"@id\//, '"@+id/')
        if (f.parentFile.name.startsWith('values')) {
            p = p.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]+"/, '$1')
                 .replaceAll(/<attr format="[^"]+" (name="android:[^"]+")/, '<attr $1')
        }
        if (p != t) f.setText(p, 'UTF-8')
    }
}

def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dir)
        if (new File(dir, 'res').exists()) patchRes(new File(dir, 'res'))
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) {
        // An AAR with no code still needs a jar on the class path.
        new java.util.zip.ZipOutputStream(new FileOutputStream(jar)).close()
    }
    a.file = jar
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    if (new File(dir, 'R.txt').exists() && new File(dir, 'R.txt').length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        if (res.exists()) resDirs << res
    }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "$base/src/main/AndroidManifest.xml", '-S', "$base/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-I', project.properties['framework.res'], '-A', "$base/src/main/assets",
        '--extra-packages', packages.unique().join(':'), '-J', rDir.path,
        '-F', new File(target, 'resources.ap_').path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

def src = new File(target, 'app-src')
src.deleteDir()
def copy = { File from ->
    from.eachFileRecurse { f ->
        if (f.directory) return
        def rel = from.toPath().relativize(f.toPath()).toString()
        if (rel in ['com/quatalix/scalendar/R.java', 'com/quatalix/scalendar/room/AppDB_Impl.java']) return
        def out = new File(src, rel)
        out.parentFile.mkdirs()
        out.bytes = f.bytes
    }
}
copy(new File(base, 'src/main/java'))
copy(new File(base, 'stubs/firebase'))
project.addCompileSourceRoot(rDir.path)

// Robolectric reads the manifest, resources and assets from this file on the test class path.
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=${new File(target, 'resources.ap_')}
android_merged_assets=$base/src/main/assets
android_custom_package=com.quatalix.scalendar
"""
