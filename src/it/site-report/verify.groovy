// The site has the report page, framing the report that the engine wrote beside it.
def page = new File(basedir, 'target/site/jtest.html')
assert page.isFile()
assert page.text.contains('<iframe src="jtest/report.html"')
assert page.text.contains('Jtest Report')
assert new File(basedir, 'target/site/jtest/report.html').text.contains('it:site')
