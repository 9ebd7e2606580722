#!/usr/bin/env python3
"""Three-way merge of tools/excluded.txt for MERGE_HEAD into the working tree:
kept = base lines that neither side deleted, plus lines either side added (order: ours, then theirs' new)."""
import subprocess, sys
def show(rev):
    r = subprocess.run(["git", "show", f"{rev}:tools/excluded.txt"], capture_output=True, text=True)
    return r.stdout.splitlines() if r.returncode == 0 else []
base_rev = subprocess.run(["git", "merge-base", "HEAD", "MERGE_HEAD"], capture_output=True, text=True).stdout.strip()
base, ours, theirs = show(base_rev), show("HEAD"), show("MERGE_HEAD")
bs, os_, ts = set(base), set(ours), set(theirs)
out = [l for l in ours if (l not in bs) or (l in ts)]
out += [l for l in theirs if l not in bs and l not in set(out)]
open("tools/excluded.txt", "w").write("\n".join(out) + "\n")
