// Runs at generate-sources (gmavenplus): unpacks each AAR dependency onto the class paths,
// runs aapt over the app's res and the AARs' res to generate R, and writes Robolectric's
// test_config.properties, and builds the native engine stand-in (stubs/native) into target/native.
def target = new File(project.build.directory)
def classes = new File(target, 'classes')
def testClasses = new File(target, 'test-classes')
def resDirs = [new File(project.basedir, 'src/main/res')]
def packages = []

project.artifacts.findAll { it.type == 'aar' || it.file.name.endsWith('.aar') }.each { a ->
  def dir = new File(target, "aar/${a.groupId}/${a.artifactId}")
  if (!dir.exists()) {
    ant.unzip(src: a.file, dest: dir)
  }
  def out = a.scope == 'test' ? testClasses : classes
  def jars = [new File(dir, 'classes.jar')]
  def libs = new File(dir, 'libs')
  if (libs.isDirectory()) {
    jars.addAll(libs.listFiles().findAll { it.name.endsWith('.jar') })
  }
  def stamp = new File(dir, ".unpacked-${out.name}")
  if (!stamp.exists()) {
    jars.findAll { it.isFile() }.each { ant.unzip(src: it, dest: out, overwrite: false) }
    stamp.text = ''
  }
  if (a.scope == 'test') {
    return
  }
  def res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) {
    resDirs << res
  }
  def manifest = new File(dir, 'AndroidManifest.xml')
  if (manifest.isFile()) {
    def pkg = (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    if (pkg && !packages.contains(pkg)) {
      packages << pkg
    }
  }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'app.ap_')
def manifestFile = new File(project.basedir, 'src/main/AndroidManifest.xml')
def cmd = [project.properties['aapt'], 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifestFile.path, '-I', project.properties['framework.res']]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(project.basedir, 'src/main/assets')
if (assets.isDirectory()) {
  cmd += ['-A', assets.path]
}
cmd += ['--extra-packages', packages.join(':'), '-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) {
  throw new IllegalStateException("aapt failed:\n" + err)
}

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifestFile.path}\nandroid_resource_apk=${apk.path}\n"

def nativeDir = new File(target, 'native')
nativeDir.mkdirs()
def javaHome = System.getProperty('java.home')
def sources = new File(project.basedir, 'stubs/native').listFiles().findAll { it.name.endsWith('.c') }*.path
def gcc = ['gcc', '-shared', '-fPIC', '-O2', "-I${javaHome}/include", "-I${javaHome}/include/linux",
           '-o', new File(nativeDir, 'libnative.so').path] + sources
def gccProc = gcc.execute()
def gccErr = new StringBuffer()
gccProc.consumeProcessOutput(new StringBuffer(), gccErr)
if (gccProc.waitFor() != 0) {
  throw new IllegalStateException("gcc failed:\n" + gccErr)
}
