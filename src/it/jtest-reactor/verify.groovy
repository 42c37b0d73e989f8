// Both modules with their compilations and surefire reports are in the data file; the stand-in wrote its report.
import groovy.json.JsonSlurper

// the file holds one JSON object a project, one after another
def text = new File(basedir, 'target/jtest/jtest.data.json').text
def projects = new JsonSlurper().parseText('[' + text.replaceAll(/\}\s*\{/, '},{') + ']')

assert projects*.name.sort() == ['it:a', 'it:b', 'it:reactor']
projects.findAll { it.name != 'it:reactor' }.each { project ->
    def module = project.name - 'it:'
    assert project.compilations*.id.sort() == ['default-compile', 'default-testCompile']
    def junit = project.testoutcomes.find { it.type == 'junit' }
    assert junit.files == [new File(basedir, "${module}/target/surefire-reports/TEST-${module}.${module.toUpperCase()}Test.xml").absolutePath]
}
def b = projects.find { it.name == 'it:b' }
assert b.compilations.find { it.id == 'default-compile' }.classpath.any { it.endsWith('a/target/classes') }

def report = new File(basedir, 'target/jtest/report.xml')
assert report.isFile()
assert report.text.contains('it:a') && report.text.contains('it:b')
assert new File(basedir, 'target/jtest/report.html').isFile()
