/*
 * A value key identified by architecture, library name and build ID. Its equality, hashing and
 * text form are all built from those three strings.
 */
package mapping;

import util.ToStringHelper;

public final class BuildIdMappingForArch extends MappingKey {

    public final String arch;
    public final String buildId;
    public final String libraryName;

    public BuildIdMappingForArch(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || o instanceof MappingKey && this.arch.equals(((BuildIdMappingForArch)o).arch) && this.libraryName.equals(((BuildIdMappingForArch)o).libraryName) && this.buildId.equals(((BuildIdMappingForArch)o).buildId);
    }

    @Override
    public final int hashCode() {
        // Each field hash is mixed in by XOR and multiplication with 1000003, so the same strings
        // in other fields give a different hash. A null field makes this throw
        // NullPointerException.
        return ((this.arch.hashCode() ^ 1000003) * 1000003 ^ this.libraryName.hashCode()) * 1000003 ^ this.buildId.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(new StringBuilder("BuildIdMappingForArch{arch=").append(this.arch).append(", libraryName=").append(this.libraryName).append(", buildId="), this.buildId, "}");
    }
}
