// Build step (generate-sources): Maven puts no AAR on a class path, so each resolved AAR's
// classes.jar (and libs/*.jar) is unzipped into target/classes; then Debian's aapt compiles the
// app's and the AARs' resources into R classes and target/resources.ap_, which Robolectric reads
// through test-classes/com/android/tools/test_config.properties.
def base = project.basedir
def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def unzip = { File zip, File dest ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { it << z.getInputStream(e) }
        }
    }
}
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(target, "aar/${artifact.groupId}/${artifact.artifactId}")
    if (!dir.exists()) {
        unzip(artifact.file, dir)
        dir.eachFileRecurse { if (it.name.endsWith('.jar')) unzip(it, classes) }
    }
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) {
        resDirs << res
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def apk = new File(target, 'resources.ap_')
def inputs = [manifest] + (appRes.exists() ? appRes.listFiles().collectMany { it.listFiles() as List } : [])
if (!apk.exists() || inputs.any { it.lastModified() > apk.lastModified() }) {
    def r = new File(target, 'generated-sources/r')
    r.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
               '-I', project.properties['framework.res'], '-J', r.path, '-F', apk.path,
               '--extra-packages', packages.join(':')]
    if (appRes.exists()) cmd += ['-S', appRes.path]
    resDirs.each { cmd += ['-S', it.path] }
    def proc = cmd.execute()
    proc.consumeProcessOutput(System.out, System.err)
    if (proc.waitFor() != 0) throw new RuntimeException('aapt failed: ' + cmd.join(' '))
}
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.absolutePath}\n"
