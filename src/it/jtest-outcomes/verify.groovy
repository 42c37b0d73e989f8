// The three runs of invoker.properties, in order, in the one build log.
def log = new File(basedir, 'build.log').text
def runs = log.split(/--- jtest-maven-plugin:/)
assert runs.length == 4

assert runs[1].contains('Json file created at:') && runs[1].contains('Skipping Jtest execution.')
assert !runs[1].contains('Execute command:')
assert runs[2].contains('jtest.home property is missing or invalid, cannot locate jtestcli executable')
assert runs[3].contains('Exit code: 1') && runs[3].contains('test failure(s) or error(s)')
assert new File(basedir, 'target/jtest/jtest.data.json').isFile()
