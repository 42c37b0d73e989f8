#!/bin/sh
# Prints the Java option that attaches the coverage agent of this monitoring kit; add it to the java
# command line of the application to monitor.
DIR=$(cd "$(dirname "$0")" && pwd)
echo "-javaagent:\"$DIR/agent.jar\"=settings=\"$DIR/agent.properties\""
