#!/usr/bin/env bash
# One test a job: each starts the server with ./start in a new folder under target/ and types lines.
root=$(realpath "$(dirname "$0")/../..")
export MAVEN_OPTS="$MAVEN_OPTS -Dfile.encoding=UTF-8"
usage='/censor <add|remove|check> <word>'
header="//in here you can type all the words you want censored
//these words cannot have a space in them
//words with '//' in them will be ignored by the program
//there are already some examples set-up 

"

fail() {
	echo "FAILED ${FUNCNAME[-2]}: $1"
	exit 1
}

# Starts the server in a new folder ($1 = new) or the last one, types $2 and checks that each further
# argument is a line of what it printed.
run() {
	[ $1 = new ] && dir=$(mktemp -d -p "$root/target")
	out=$(cd "$dir" && "$root/start" 2>/dev/null <<< "$2")
	for line in "${@:3}"; do
		grep -qxF -- "$line" <<< "$out" || fail "no line '$line' in: $out"
	done
}

# Checks that the file in the plug-in's data folder holds exactly $2.
holds() {
	printf %s "$2" | cmp -s - "$dir/plugins/Knuls censor/$1" || fail "$1 is: $(cat "$dir/plugins/Knuls censor/$1")"
}

first_start() {
	run new 'bob: fuck shit dick' '<bob> **** **** ****'
	holds config.yml $'always4: false\n'
	holds censoredWords.txt "$header"$'fuck\nshit\ndick\n'
}

add() {
	run new $'op ann\nann: /censor add heck\nann: /censor add heck\nbob: /censor add darn\n/censor add darn\nbob: heck darn' \
		'<bob> **** darn' "[ann] $usage" "[bob] $usage" "$usage"
}

remove() {
	run new $'op ann\nann: /censor remove shit\nann: /censor remove heck\nbob: shit' '<bob> shit' "[ann] $usage"
}

check() {
	run new $'bob: /censor check dick\nbob: /censor check heck' \
		$'[bob] \xc2\xa7cdick\xc2\xa76 is censored' $'[bob] \xc2\xa7check\xc2\xa76 is not censored'
}

chat() {
	run new $'op ann\nann: /censor add dickhead\nbob: dickhead shit\nann: dick' '<bob> ******** ****' '<ann> dick'
	echo 'always4: true' > "$dir/plugins/Knuls censor/config.yml"
	run old $'bob: hello\nbob: oh shit' '<bob> hello' '<bob> oh ****'
}

stop() {
	run new $'op ann\nann: /censor add heck\nann: /censor remove fuck\nstop\nbob: heck'
	[[ $out == *'<bob>'* ]] && fail 'a line after stop was read'
	holds censoredWords.txt "$header"$'shit\ndick\nheck\n'
	run old 'bob: fuck shit dick heck' '<bob> fuck **** **** ****'
}

first_start && add && remove && check && chat && stop && echo 'All jobs pass.'
