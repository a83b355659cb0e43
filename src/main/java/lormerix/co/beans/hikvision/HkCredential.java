/*
 * Maps a row of the credenciales table together with the doors linked to it. The link is
 * many-to-many through the credenciales_doors join table, where cre_id points at this credential
 * and door_id at an HkDoor. The key comes from a database identity column.
 */
package lormerix.co.beans.hikvision;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Collection;

@Entity
@Table(name = "credenciales")
public class HkCredential implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "cre_id")
    private Integer id;

    /**
     * No mappedBy is set, so this side owns the join table. Changing doorCollection and saving the
     * credential writes or removes credenciales_doors rows.
     */
    @JoinTable(name = "credenciales_doors", joinColumns = {
        @JoinColumn(name = "cre_id", referencedColumnName = "cre_id")}, inverseJoinColumns = {
        @JoinColumn(name = "door_id", referencedColumnName = "door_id")})
    @ManyToMany
    private Collection<HkDoor> doorCollection;
}
