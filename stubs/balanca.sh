#!/bin/sh
# Stand-in for the truck scale (a serial device, not rebuilt here): socat makes a virtual serial
# port (a pty) at the port that the settings name, and every line read from standard input reaches
# it as one frame ending in CR, as the scale sends it.
# Usage, from the repository root: stubs/balanca.sh [port]   (default: jaba.bal_entrada.port)
porta=${1:-$(sed -n 's/^jaba\.bal_entrada\.port=//p' "C:/Oracle/persistence/serial.properties")}
exec socat -u STDIN "pty,rawer,link=$porta,cr"
