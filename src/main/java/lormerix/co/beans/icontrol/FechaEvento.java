/*
 * JPA entity for one dated slot of an Evento, stored in fechas_evento with the date and the start
 * and end times kept as plain strings. It declares JPQL lookups by date, times and event, a native
 * delete of every slot of one event, and a constructor-result mapping that turns eight string
 * columns of a native query into VisitaAgendamientoTarget objects. The natural order uses the
 * fecha string alone, through compareTo and the instance compare; two static comparators break
 * date ties on horaHasta or on horaDesde. isActual reads fecha as yyyyMMdd and tells whether the
 * slot falls today or later, and each Visita of the slot links back through its fechaEvento field.
 */
package lormerix.co.beans.icontrol;

import lormerix.co.beans.target.VisitaAgendamientoTarget;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;

@Entity
@Table(name = "fechas_evento")

@NamedNativeQueries({
    // Takes one positional parameter, the event id, and removes all of that event's slot rows in
    // one native statement that bypasses the persistence context, so FechaEvento objects already
    // loaded are not updated by it.
    @NamedNativeQuery(name = "FechaEvento.deleteFromEvento", query = "delete from fechas_evento where eve_id = ?")
})
@SqlResultSetMapping(
        name = "VisitaAgendamientoMapping",
        classes = @ConstructorResult(
                targetClass = VisitaAgendamientoTarget.class,
                columns = {        @ColumnResult(name = "tipoDcto",
                                        type = String.class),
                                @ColumnResult(name = "nroDcto",
                                        type = String.class),
                                @ColumnResult(name = "nombres",
                                        type = String.class),
                                @ColumnResult(name = "apellidos",
                                        type = String.class),
                                @ColumnResult(name = "tipoVis",
                                        type = String.class),
                                @ColumnResult(name = "horaPgmada",
                                        type = String.class),
                                @ColumnResult(name = "lugar",
                                        type = String.class),
                                @ColumnResult(name = "empleado",
                                        type = String.class)
                }
        )
)
@NamedQueries({
    // findByFecha loads the owning Evento in the same query because that association is lazy;
    // findByEventoAndHora matches on fecha and evento.id only.
    @NamedQuery(name = "FechaEvento.findAll", query = "SELECT f FROM FechaEvento f")
    , @NamedQuery(name = "FechaEvento.findById", query = "SELECT f FROM FechaEvento f WHERE f.id = :id")
    ,
        @NamedQuery(name = "FechaEvento.findByFecha", query = "SELECT f FROM FechaEvento f JOIN FETCH f.evento WHERE f.fecha = :fecha")
    , @NamedQuery(name = "FechaEvento.findByHoraDesde", query = "SELECT f FROM FechaEvento f WHERE f.horaDesde = :horaDesde")
    ,
        @NamedQuery(name = "FechaEvento.findByEvento", query = "SELECT f FROM FechaEvento f WHERE f.evento = :evento")
    ,
        @NamedQuery(name = "FechaEvento.findByHoraHasta", query = "SELECT f FROM FechaEvento f WHERE f.horaHasta = :horaHasta")
  ,
            @NamedQuery(name = "FechaEvento.findByEventoAndHora", query = "SELECT f FROM FechaEvento f WHERE f.fecha = :fecha and f.evento.id = :id")})
public class FechaEvento implements Serializable, Comparable<FechaEvento>, Comparator<FechaEvento> {

    private static final long serialVersionUID = 1L;
    // Assigned by the identity column on insert and null before that, which hashCode and equals
    // below depend on.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)

    @Basic(optional = false)
    @Column(name = "fev_id")
    private Integer id;
    // Lexical comparison of this string matches date order only in a fixed-width form such as the
    // yyyyMMdd that isActual parses.
    @Basic(optional = false)
    @Column(name = "fev_fecha")
    private String fecha;
    // Compared lexically by FechaHoraDesdeComparator, so widths must match: "9:00" sorts after
    // "10:00" because '9' is greater than '1'.
    @Basic(optional = false)
    @Column(name = "fev_hora_desde")
    private String horaDesde;
    @Basic(optional = false)
    @Column(name = "fev_hora_hasta")
    private String horaHasta;
    // Required and lazily loaded, so it can only be read while it can still be loaded, or after a
    // fetch join like the one in findByFecha.
    @JoinColumn(name = "eve_id", referencedColumnName = "eve_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    // Inverse side of Visita.fechaEvento; the visit rows own the link, so changing only this
    // collection writes nothing to the database.
    @OneToMany(mappedBy = "fechaEvento")
    private Collection<Visita> visitaCollection;

    public FechaEvento() {
    }

    public FechaEvento(Integer id) {
        this.id = id;
    }

    // Builds an instance holding only fecha, which is enough for compareTo and compare because
    // they read no other field.
    public FechaEvento(String fecha) {
        this.fecha = fecha;
    }

    public FechaEvento(Integer id, String fecha, String horaDesde, String horaHasta) {
        this.id = id;
        this.fecha = fecha;
        this.horaDesde = horaDesde;
        this.horaHasta = horaHasta;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHoraDesde() {
        return horaDesde;
    }

    public void setHoraDesde(String horaDesde) {
        this.horaDesde = horaDesde;
    }

    public String getHoraHasta() {
        return horaHasta;
    }

    public void setHoraHasta(String horaHasta) {
        this.horaHasta = horaHasta;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        // Uses the id's hash, or 0 while id is null, so every unsaved instance hashes to 0 and the
        // hash changes once persisting assigns the id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FechaEvento)) {
            return false;
        }
        FechaEvento other = (FechaEvento) object;
        // Returns false only when exactly one id is null or the ids differ, so two instances that
        // both have a null id count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Renders as the date followed by the two times in parentheses, for example "<fecha>
        // (08:00-10:00)".
        return fecha + " (" + horaDesde + "-" + horaHasta + ")";
    }

    @Override
    public int compareTo(FechaEvento t) {
        // Orders by the fecha string alone, so two slots on the same day compare as 0 whatever
        // their times; both fecha values must be non-null.
        return this.fecha.compareTo(t.fecha);

    }

    public Collection<Visita> getVisitaCollection() {
        return visitaCollection;
    }

    public void setVisitaCollection(Collection<Visita> visitaCollection) {
        this.visitaCollection = visitaCollection;
    }

    // Orders by fecha and breaks ties on horaHasta, so for two slots on the same date, one ending
    // at 10:00 sorts before one ending at 12:00; on a tie, horaHasta must be non-null.
    public static Comparator<FechaEvento> FechaHoraHastaComparator = new Comparator<FechaEvento>() {

        @Override
        @SuppressWarnings("empty-statement")
        public int compare(FechaEvento fecha1, FechaEvento fecha2) {
            if (fecha1.compareTo(fecha2) != 0) {
                return fecha1.compareTo(fecha2);
            }
            return (fecha1.horaHasta.compareTo(fecha2.horaHasta));
        }
    };

    // Same date-first order, with ties broken on horaDesde: on one date, starts of 08:00 and 14:00
    // give a negative result, which puts the 08:00 slot first.
    public static Comparator<FechaEvento> FechaHoraDesdeComparator = new Comparator<FechaEvento>() {

        @Override
        public int compare(FechaEvento fecha1, FechaEvento fecha2) {
            if (fecha1.compareTo(fecha2) != 0) {
                return fecha1.compareTo(fecha2);
            }
            return (fecha1.horaDesde.compareTo(fecha2.horaDesde));
        }
    };

    public boolean isActual() throws ParseException {
        Date now = new Date();
        // Formatting the current time as yyyyMMdd and parsing it back drops the time of day, so
        // now becomes today's midnight and a slot dated today compares equal and counts as
        // current.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String fechaNow = format.format(now);
        now = format.parse(fechaNow);
        String fechaA = this.getFecha();
        // Throws ParseException when fecha cannot be parsed with the yyyyMMdd pattern.
        Date fechaEvento = format.parse(fechaA);
        return fechaEvento.compareTo(now) >= 0;
    }

    public int getCantidadVisitantes() {
        int numeroVisitantes = 0;
        // Reads the size of the lazy visit collection, so the collection must be set and loadable
        // when this is called.
        numeroVisitantes = Math.max(numeroVisitantes, this.getVisitaCollection().size());
        return numeroVisitantes;
    }

    @Override
    public int compare(FechaEvento f1, FechaEvento f2) {
        // Gives the same fecha-only order as a Comparator instance; it ignores the fields of the
        // instance it is called on.
        return f1.getFecha().compareTo(f2.getFecha());
    }
}
