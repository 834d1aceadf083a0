#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase compile, before javac): compiles the Kotlin sources of
# src/main/java, reading the Java sources beside them, into target/classes. Runs the Kotlin
# compiler in its own JVM: in Maven's own JVM (kotlin-maven-plugin) it fails to resolve the nested
# types of the AAR classes in target/classes.
#   $1 project dir   $2 local Maven repository   $3 the compile class path
set -euo pipefail
BASEDIR=$1
K=$2/org/jetbrains
V=1.9.24
CC="$K/kotlin/kotlin-compiler/$V/kotlin-compiler-$V.jar:$K/kotlin/kotlin-stdlib/$V/kotlin-stdlib-$V.jar"
CC="$CC:$K/kotlin/kotlin-script-runtime/$V/kotlin-script-runtime-$V.jar:$K/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar"
CC="$CC:$K/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$K/annotations/13.0/annotations-13.0.jar"
CC="$CC:$K/kotlinx/kotlinx-coroutines-core-jvm/1.5.0/kotlinx-coroutines-core-jvm-1.5.0.jar"
cd "$BASEDIR"
exec java -cp "$CC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
  -Xnullability-annotations=@android.annotation:warn \
  -cp "$3" -d target/classes src/main/java stubs/sdk target/generated-sources/aapt
