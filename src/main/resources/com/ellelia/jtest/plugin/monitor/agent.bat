@echo off
rem Prints the Java option that attaches the coverage agent of this monitoring kit to an application.
echo -javaagent:"%~dp0agent.jar"=settings="%~dp0agent.properties"
