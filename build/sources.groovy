// The main source root of the build: src/main/java less the first-commit files that do not
// compile yet (build/excluded-sources.txt, one path a line relative to src/main/java; a line
// ending in / keeps out a whole folder; # starts a comment), laid out as links under
// target/main-sources, plus the stand-ins of stubs/sdk. Kotlin and javac both read these roots.
import java.nio.file.Files

def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)
def srcRoot = new File(props.getProperty('sources.main')).canonicalFile
def stubs = new File(props.getProperty('sources.stubs')).canonicalFile
def listFile = new File(props.getProperty('sources.excluded'))
def excluded = listFile.isFile() ? listFile.readLines('UTF-8').collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } : []
def out = new File(project.build.directory, 'main-sources')
out.deleteDir()
out.mkdirs()
int kept = 0, left = 0
srcRoot.eachFileRecurse { f ->
    if (!f.isFile()) return
    def rel = srcRoot.toPath().relativize(f.toPath()).toString()
    if (excluded.any { it.endsWith('/') ? rel.startsWith(it) : rel == it }) { left++; return }
    def link = new File(out, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
    kept++
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(out.absolutePath)
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.absolutePath)
project.testCompileSourceRoots.add(new File(srcRoot.parentFile.parentFile, 'test/java').absolutePath)
def server = new File(srcRoot.parentFile.parentFile.parentFile, 'stubs/server')
if (server.isDirectory()) project.addTestCompileSourceRoot(server.absolutePath)
log.info("sources.groovy: ${kept} files of ${srcRoot} in the build, ${left} left out (${listFile.name})")
