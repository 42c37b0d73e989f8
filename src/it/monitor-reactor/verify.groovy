// Each module's metadata reads back; the kit holds the agent files; the skipped run packed no kit.
import org.apache.commons.compress.archivers.zip.ZipFile
import zenvador.com.parasoft.instrumentation.data.util.DataFactoryProvider

def lines = [a: [a: 'a/A', method: 'twice', lines: [5]], b: [a: 'b/B', method: 'quadruple', lines: [5, 6]]]
lines.each { module, expected ->
    def reader = DataFactoryProvider.createReader(new File(basedir, "${module}/target/jtest/monitor/metadata.data"), 'CMD', 1)
    def classes = []
    for (def data = reader.read(); data != null; data = reader.read()) {
        classes << data
    }
    reader.finish()
    assert classes*.className == [expected.a]
    def method = classes[0].methods.find { it.name == expected.method }
    assert method.executableLines.sort() == expected.lines
}

def kit = new File(basedir, 'target/jtest/monitor/monitor.zip')
def zip = new ZipFile(kit)
def modes = zip.entries.toList().collectEntries { [it.name, it.unixMode & 0777] }
assert modes.keySet() == ['monitor/agent.sh', 'monitor/agent.bat', 'monitor/agent.jar', 'monitor/agent.properties', 'monitor/static_coverage.xml'] as Set
assert modes['monitor/agent.sh'] == 0755
def includes = { String text ->
    def settings = new Properties()
    settings.load(new StringReader(text))
    settings.getProperty('jtest.agent.includes').split(',') as Set
}
def settings = zip.getInputStream(zip.getEntry('monitor/agent.properties')).text
zip.close()
assert includes(settings) == ['a/*', 'b/*'] as Set

def log = new File(basedir, 'build.log').text
assert log.count('Monitor package has been stored in:') == 1
assert log.contains('Skipping Jtest execution.')
// the skipped run left its agent settings, which packing would have moved into the kit
assert includes(new File(basedir, 'target/jtest/monitor/agent.properties').text) == ['a/*', 'b/*'] as Set
